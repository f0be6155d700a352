// A small stand-in for the ZarinPal payment SDK (com.zarinpal.ewallets.purchase), written for
// this project. It has only the members the app calls, and it never contacts a payment gateway.
package com.zarinpal.ewallets.purchase;

/**
 * The details of one payment. {@link ZarinPal#startPayment} fills in the authority.
 */
public class PaymentRequest {

    private String merchantID;
    private long amount;
    private String description;
    private String callbackURL;
    private String mobile;
    private String email;
    private String authority;

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    /** The amount in Rial. */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthority() {
        return authority;
    }

    void setAuthority(String authority) {
        this.authority = authority;
    }
}
