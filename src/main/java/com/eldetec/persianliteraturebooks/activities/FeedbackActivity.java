/*
 * Shows a feedback form with name, mobile, email and message fields, checks them when the send
 * view is tapped, and passes the message text to an email app through an ACTION_SEND chooser.
 * onCreate binds the views into the fields, wires the two click listeners and then calls setFont,
 * which reads the stored text size and face from SharedPref and so needs the fields already bound.
 * sendEmail reads only the message field; the name, mobile and email fields take part in
 * validation alone. A second view opens a fixed web page through ACTION_VIEW.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.SnackBar;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read by the send listener, sendEmail and setFont, so none of these
     * may run before onCreate has bound them.
     */
    EditText name, mobile, email, message;
    TextView send, webSite;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; it
        // has to happen here, before setContentView inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The action bar is hidden because the layout supplies its own title header, filled just
        // below.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        TextView titleHeader = findViewById(R.id.titleHeader);
        titleHeader.setText(R.string.feedback);
        NavigationMenu navigationMenu = new NavigationMenu(FeedbackActivity.this);
        navigationMenu.create();
        TextView textName = findViewById(R.id.textName);
        TextView textMobile = findViewById(R.id.textMobile);
        TextView textEmail = findViewById(R.id.textEmail);
        TextView textMessage = findViewById(R.id.textMessage);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        message = findViewById(R.id.message);
        send = findViewById(R.id.send);
        webSite = findViewById(R.id.webSite);
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // snackbar, and sendEmail runs only when every check passes. For example, a 10-character
        // mobile entry shows the mobile message even when the message field is also empty.
        send.setOnClickListener(v -> {
            if (name.getText().toString().isEmpty()) {
                SnackBar.getInstance().showSnackBar(FeedbackActivity.this, getString(R.string.enter_name));
            } else if (mobile.getText().toString().length() < 11) {
                SnackBar.getInstance().showSnackBar(FeedbackActivity.this, getString(R.string.enter_mobile));
            } else if (mobile.getText().toString().length() == 0 && email.getText().toString().isEmpty()) {
                SnackBar.getInstance().showSnackBar(FeedbackActivity.this, getString(R.string.enter_email));
            } else if (message.getText().toString().isEmpty()) {
                SnackBar.getInstance().showSnackBar(FeedbackActivity.this, getString(R.string.enter_message));
            } else {
                sendEmail();
            }
        });
        webSite.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback-site.example"));
            startActivity(browserIntent);
        });
        // setFont runs last because it sets sizes and typefaces on send, webSite and the four
        // input fields assigned above.
        setFont(titleHeader, textName, textMobile, textEmail, textMessage);
    }

    /**
     * Both branches build the same ACTION_SEND intent: the fixed recipient, an empty CC entry, the
     * app name as subject and the message field as body. The first branch pins the intent to the
     * Gmail package when isAppAvailable finds it installed. The second leaves the package unset,
     * so the chooser offers every app that accepts message/rfc822. Only the first branch catches
     * ActivityNotFoundException.
     */
    protected void sendEmail() {
        boolean isGmailInstalled = FeedbackActivity.isAppAvailable(getApplicationContext(), "com.google.android.gm");
        if (isGmailInstalled) {
            Log.e("Send email", "");
            String[] TO = {"contact@mail.example"};
            String[] CC = {""};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.setData(Uri.parse("mailto:"));
            // The message/rfc822 MIME type limits matching to apps that declare they handle email
            // messages.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // Only the message text becomes the body; the name, mobile and email entries are not
            // added to the mail.
            emailIntent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
            try {
                // With the package set above, only activities of that package can match, and the
                // chooser lets the user pick among them.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                Log.i("Finished sending email:", "");
            } catch (ActivityNotFoundException ex) {
                // Reached when startActivity throws ActivityNotFoundException; a snackbar is shown
                // instead of letting the exception escape the click handler.
                SnackBar.getInstance().showSnackBar(FeedbackActivity.this, "There is no email client installed.");
            }
        } else {
            String[] TO = {"contact@mail.example"};
            String[] CC = {""};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        }
    }

    /**
     * Returns true when getPackageInfo finds an installed package with the given name and false
     * when it throws NameNotFoundException. GET_ACTIVITIES only adds activity data to the result,
     * which is discarded. Static, so it needs just a Context, not this activity.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Applies the stored font size to the four labels and four inputs, then sets typefaces by the
     * stored face name. The title gets the black weight, send and webSite the bold weight, and
     * labels and inputs medium or bold depending on the face. If the stored name matches none of
     * the four cases, every typeface keeps its layout default while the sizes still apply.
     */
    private void setFont(TextView titleHeader, TextView textName, TextView textMobile, TextView textEmail, TextView textMessage) {
        SharedPref sharedPref = new SharedPref(FeedbackActivity.this);
        // fontSize() is read once per view, eight reads in all, and each view gets the same value.
        textName.setTextSize(sharedPref.fontSize());
        name.setTextSize(sharedPref.fontSize());
        textMobile.setTextSize(sharedPref.fontSize());
        mobile.setTextSize(sharedPref.fontSize());
        textEmail.setTextSize(sharedPref.fontSize());
        email.setTextSize(sharedPref.fontSize());
        textMessage.setTextSize(sharedPref.fontSize());
        message.setTextSize(sharedPref.fontSize());
        // Matching is exact string equality against the four face names in the cases below; a name
        // with any other spelling falls through with no typeface change.
        switch (sharedPref.fontFace()) {
            case "ساحل":
                titleHeader.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_black));
                send.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                webSite.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                textName.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_medium));
                name.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                textMobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_medium));
                mobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                textEmail.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_medium));
                email.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                textMessage.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                message.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.sahel_bold));
                break;
            case "ایران سنس":
                titleHeader.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_black));
                send.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                webSite.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                textName.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_medium));
                name.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                textMobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_medium));
                mobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                textEmail.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_medium));
                email.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                textMessage.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_medium));
                message.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.ir_sans_bold));
                break;
            // Unlike the other three faces, this one gives every label and input the medium
            // weight, with bold kept only for send and webSite.
            case "نازنین":
                titleHeader.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_black));
                send.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_bold));
                webSite.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_bold));
                textName.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                name.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                textMobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                mobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                textEmail.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                email.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                textMessage.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                message.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.nazanin_medium));
                break;
            case "یکان":
                titleHeader.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_black));
                send.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_bold));
                webSite.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_bold));
                textName.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_medium));
                name.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_bold));
                textMobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_medium));
                mobile.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_bold));
                textEmail.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_medium));
                email.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_bold));
                textMessage.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_medium));
                message.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.b_yekan_medium));
                break;
        }
    }

}
