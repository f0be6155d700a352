/*
 * Runs a book purchase through the ZarinPal payment gateway. On a normal launch it stores a
 * positive levelId extra in SharedPref as the temporary level. The buy button then validates the
 * phone number and starts a payment whose callback URL brings the gateway's answer back as intent
 * data. When onCreate sees that data it asks ZarinPal to verify it. On success it shows a receipt,
 * wires the copy and share actions, and calls purchase(), which marks the book for the stored
 * level as bought. The temporary level is the only state carried between the two launches, so it
 * must be stored before the payment starts.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.ConnectionDetector;
import com.eldetec.persianliteraturebooks.utils.G;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.SnackBar;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;
import com.google.android.material.snackbar.Snackbar;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AuthorizeActivity extends AppCompatActivity {

    private ConnectionDetector cd;
    private SharedPref sharedPref;
    private EditText edtTel;
    /**
     * Holds the receipt text, which is built only after a verified payment and stays empty
     * otherwise.
     */
    private String returnInfo = "";
    /**
     * msgStatus first shows status text and later shows the receipt, which the copy and share
     * handlers read back.
     */
    private TextView msgStatus, btnBuy, btnReturn;
    private LinearLayout layoutOperation;

    @Override
    protected void onResume() {
        // Rebuilds the navigation menu and reapplies font settings on every resume, so font
        // changes made on other screens show on return; setFont relies on the views that onCreate
        // looked up.
        super.onResume();
        final NavigationMenu navigationMenu = new NavigationMenu(this);
        navigationMenu.create();

        TextView title = findViewById(R.id.titleHeader);
        setFont(title);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);

        // FLAG_SECURE keeps the window, including the receipt, out of screenshots and screen
        // recordings; the second flag hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        TextView title = findViewById(R.id.titleHeader);
        title.setText("خرید کتاب");

        final NavigationMenu navigationMenu = new NavigationMenu(this);
        navigationMenu.create();

        sharedPref = new SharedPref(this);
        cd = new ConnectionDetector(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and only a positive value overwrites the
            // stored level, so a launch without one keeps the level that purchase() will later
            // read.
            int levelId = bundle.getInt("levelId");
            if (levelId > 0)
                sharedPref.tempLevel(levelId);
        }
        Log.e("sharedPref.tempLevel()", "" + sharedPref.tempLevel());

        msgStatus = findViewById(R.id.msgStatus);
        layoutOperation = findViewById(R.id.layoutOperation);
        edtTel = findViewById(R.id.edtTel);
        btnReturn = findViewById(R.id.btnReturn);
        btnBuy = findViewById(R.id.buyApp);
        ProgressBar progressBar = findViewById(R.id.progressbar);
        // The progress bar is hidden at start and no code here shows it again.
        progressBar.setVisibility(View.GONE);

        // Intent data is treated as the gateway's return through the callback URL set below;
        // verificationPayment checks it and reports back through the callback.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            ZarinPal purchase = ZarinPal.getPurchase(this);
            OnCallbackVerificationPaymentListener callback = new OnCallbackVerificationPaymentListener() {
                @Override
                public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                    // A verified payment switches the screen from input mode to receipt mode: the
                    // phone field and buy button are hidden, and the return button and operation
                    // layout are shown.
                    if (isPaymentSuccess) {
                        Log.e("sharedPref.tempLevel()", "" + sharedPref.tempLevel());
                        Log.e("getAmount", ":" + paymentRequest.getAmount());
                        Log.e("getMerchantID", ":" + paymentRequest.getMerchantID());
                        Log.e("getDescription", ":" + paymentRequest.getDescription());
                        Log.e("getAuthority", ":" + paymentRequest.getAuthority());
                        Log.e("getrefID", ":" + refID);

                        // The receipt repeats the same fixed 1000 * 10 = 10,000 rial used in the
                        // request, formatted with G.formatter, followed by the gateway's reference
                        // id.
                        returnInfo = "پرداخت با موفقیت انجام شد. \n" +
                                "مبلغ: " + G.formatter.format(1000 * 10) + "  ریال\n" +
                                "شماره مرجع:" + refID;

                        msgStatus.setText(returnInfo);
                        msgStatus.setTextSize(18);
                        edtTel.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                        btnReturn.setVisibility(View.VISIBLE);
                        layoutOperation.setVisibility(View.VISIBLE);

                        // Copy and share are wired only here because they act on the receipt text
                        // just placed in msgStatus.
                        operationOnResult();

                        // Unlocks the book chosen by the stored temporary level; a cancelled
                        // payment only shows a toast and unlocks nothing.
                        purchase();
                    } else {
                        Toast.makeText(AuthorizeActivity.this, "عملیات پرداخت توسط کاربر لغو شد.", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("TAG", "onCallbackResultVerificationPayment: " + refID);
                }
            };

            purchase.verificationPayment(data, callback);

        }

        btnBuy.setOnClickListener(v -> {
            hideKeyboard(AuthorizeActivity.this);

            // Without a connection no request is built; the snackbar is shown instead.
            if (cd.isConnectingToInternet()) {
                // Fewer than 11 characters is rejected, and the length test alone already covers
                // the empty string. For example, "0912345678" (10 characters) fails. The
                // characters themselves are not checked for digits.
                if (edtTel.getText().toString().equals("") || edtTel.getText().toString().length() < 11)
                    SnackBar.getInstance().showSnackBar(AuthorizeActivity.this, getString(R.string.check_mobile_number));
                else {
                    PaymentRequest payReq = ZarinPal.getPaymentRequest();
                    payReq.setMerchantID("YOUR_MERCHANT_ID");
                    // 1000 * 10 gives 10,000 rial, the same figure the receipt later shows.
                    int priceCheres = 1000 * 10; // Price in Rial.
                    payReq.setAmount(priceCheres);
                    payReq.setDescription(getString(R.string.app_name));
                    // After payment the gateway redirects to this URI, and the relaunch that
                    // carries it is what the intent-data branch in onCreate handles.
                    payReq.setCallbackURL("literature://zarinpal");

                    payReq.setMobile(edtTel.getText().toString());
                    payReq.setEmail("support@books.example");

                    ZarinPal purchase = ZarinPal.getPurchase(G.context);
                    purchase.startPayment(payReq, (statusCode, authority, paymentGatewayUri, intent) -> {
                        // Only status 100 opens the returned gateway intent; any other code is
                        // shown in a toast and no payment starts.
                        if (statusCode == 100) {
                            startActivity(intent);
                        } else
                            Toast.makeText(getApplicationContext(), "Failure status " + statusCode, Toast.LENGTH_SHORT).show();

                    });
                }
            } else {
                SnackBar.getInstance().showSnackBar(AuthorizeActivity.this, getString(R.string.check_mobile_number));
            }

        });

        btnReturn.setOnClickListener(v -> {
            // finishAffinity closes this task's activities before MainActivity starts fresh, so
            // Back cannot return to the receipt screen.
            finishAffinity();
            startActivity(new Intent(AuthorizeActivity.this, MainActivity.class));
        });

        setFont(title);
    }

    private void purchase() {
        Log.e("sharedPref.tempLevel()", "" + sharedPref.tempLevel());

        // Maps stored levels 1 to 3 to fanniBook10 to 12 and levels 4 to 6 to publicBook10 to 12.
        // For example, level 5 sets publicBook11(true). Any other value, including 0, unlocks
        // nothing.
        switch (sharedPref.tempLevel()) {
            case 1:
                sharedPref.fanniBook10(true);
                break;

            case 2:
                sharedPref.fanniBook11(true);
                break;

            case 3:
                sharedPref.fanniBook12(true);
                break;

            case 4:
                sharedPref.publicBook10(true);
                break;

            case 5:
                sharedPref.publicBook11(true);
                break;

            case 6:
                sharedPref.publicBook12(true);
                break;
        }
    }


    private void operationOnResult() {
        // The label text is fixed; the clip content is whatever msgStatus shows at the moment of
        // the tap, normally the receipt.
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("text label", msgStatus.getText().toString());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //share
                // Sends the receipt as plain text through a system chooser, so the user picks the
                // target app each time.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, msgStatus.getText().toString());
                startActivity(Intent.createChooser(intent, "اشتراک توسط: "));
            }
        });
        // Only copy and share are offered on the result screen; the screenshot action is hidden.
        findViewById(R.id.screenshot).setVisibility(View.GONE);
    }


    private void SnackBar(String message) {
        // Builds a long snackbar on the content view with right-aligned text, the light primary
        // colour and the Sahel medium font.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.content), message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(ContextCompat.getColor(G.context, R.color.textLightPrimary));
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
        snackbar.show();
    }

    /**
     * hideSoftInputFromWindow needs a window token, so the focused view is used when there is one,
     * with a new View as the fallback.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads the font size and face from SharedPref on each call. The size goes to the message,
     * phone field and both buttons; the title only receives a typeface.
     */
    private void setFont(TextView title) {
        // Font setting
        SharedPref sharedPref = new SharedPref(this);

        msgStatus.setTextSize(sharedPref.fontSize());
        edtTel.setTextSize(sharedPref.fontSize());
        btnBuy.setTextSize(sharedPref.fontSize());
        btnReturn.setTextSize(sharedPref.fontSize());
        // Each font name picks the black weight for the title, medium for the message and input,
        // and bold for the buttons; a name not listed leaves the current typefaces unchanged.
        switch (sharedPref.fontFace()) {
            case "ساحل":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_black));
                msgStatus.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                edtTel.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                btnBuy.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                btnReturn.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                break;

            case "ایران سنس":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_black));
                msgStatus.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                edtTel.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                btnBuy.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                btnReturn.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                break;

            case "یکان":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_black));
                msgStatus.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                edtTel.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                btnBuy.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                btnReturn.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                break;

            case "نازنین":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_black));
                msgStatus.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                edtTel.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                btnBuy.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                btnReturn.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                break;
        }
    }


}
