/*
 * Decrypts a string shaped as Base64 ciphertext, a semicolon, then a Base64 IV. It uses AES in CBC
 * mode with a fixed Base64-encoded key and returns the plaintext decoded as UTF-8.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptJson {
    private static final String KEY_AES = "YOUR_BASE64_AES_KEY";

    /**
     * Results fall into three cases. Success returns the plaintext. A cryptographic exception is
     * logged and returns an empty string. Any other exception returns the input unchanged. For
     * example, "abc" has no semicolon, so splitting yields one element and reading splitText[1]
     * throws; "abc" comes back as is. Null input or invalid Base64 also lands in that last case.
     */
    public String decrypt(String base64data) {
        String data, iv;
        String decryptedEncString = "";
        try {
            // Only the first two parts are used; anything after a second semicolon is ignored.
            String splitText[] = base64data.split(";");
            data = splitText[0];
            iv = splitText[1];

            SecretKeySpec keySpec = new SecretKeySpec(
                    Base64.decode(KEY_AES.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                    "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(
                    Base64.decode(iv.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));


            Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // doFinal removes the padding. A wrong key or IV usually fails the padding check with
            // BadPaddingException, which leads to the empty-string result.
            byte[] decValue = c.doFinal(Base64.decode(data, Base64.DEFAULT));

            decryptedEncString = new String(decValue, StandardCharsets.UTF_8); // this is json format string

        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException | BadPaddingException e) {
            e.printStackTrace();
            Log.e("encryption", "error decrypt " + e);
        } catch (Exception e){
            Log.e("encryption", "error decrypt " + e);
            return base64data;
        }
        return decryptedEncString;
    }

}
