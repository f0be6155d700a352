/*
 * Home screen offering two book types, each button starting LevelActivity with a type extra that
 * LevelAdapter and SplashActivity compare against the same two strings. onCreate sets the window
 * flags, builds the side menu, asks for a push token, styles the two button labels with spans,
 * wires their clicks and then applies the saved font settings. onResume rebuilds the menu and
 * reapplies the fonts, so a size or face chosen in SettingActivity shows on return. Both lifecycle
 * methods pass "main" to sharedPref.lastPage, the same value SplashActivity's getLastPageOpen
 * matches to reopen this screen.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;
import com.google.firebase.iid.FirebaseInstanceId;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private TextView fanni;
    private TextView untiFanni;
    private TextView titleHeader;
    private SharedPref sharedPref;
    /**
     * Filled only from getPushToken's asynchronous success listener, so code running straight
     * after onCreate still sees its initial value.
     */
    String pushToken = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Built here on each resume as well as in onCreate.
        new NavigationMenu(this).create();
        sharedPref.lastPage("main");
        // Safe to call here because onCreate, which assigns sharedPref and the three TextViews,
        // always runs before the first onResume.
        setFont();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump library intercept view inflation for this
        // activity; every activity here does the same wrap.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requireNonNull throws if the theme supplies no action bar, where SettingActivity and
        // SplashActivity only skip the hide.
        Objects.requireNonNull(getSupportActionBar()).hide();

        new NavigationMenu(MainActivity.this).create();
        Log.e("sharedPref.tempLevel()", "" + new SharedPref(this).tempLevel());
        // Must be assigned before setFont below, which reads the font size and face from it.
        sharedPref = new SharedPref(this);
        getPushToken();

        titleHeader = findViewById(R.id.titleHeader);
        fanni = findViewById(R.id.fanni);
        untiFanni = findViewById(R.id.untiFanni);
        SpannableString mySpannable = new SpannableString(getString(R.string.honarestan));
        // Shrinks the text from character index 15 to the end to 45% size; setSpan throws if the
        // resource string is shorter than 15 characters.
        mySpannable.setSpan(new RelativeSizeSpan(0.45f), 15, getString(R.string.honarestan).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        fanni.setText(mySpannable);
        SpannableString mySpannable2 = new SpannableString(getString(R.string.dabirestan));
        // Same shrinking for the second label, starting at index 16.
        mySpannable2.setSpan(new RelativeSizeSpan(0.45f), 16, getString(R.string.dabirestan).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        untiFanni.setText(mySpannable2);

        // The type extra must stay exactly the string LevelAdapter and SplashActivity compare, or
        // their matches fail.
        findViewById(R.id.fanni).setOnClickListener(view -> startActivity(new Intent(this, LevelActivity.class)
                .putExtra("type", "فنی و حرفه ای")));
        findViewById(R.id.untiFanni).setOnClickListener(view -> startActivity(new Intent(this, LevelActivity.class)
                .putExtra("type", "عمومی")));

        setFont();
        sharedPref.lastPage("main");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes every activity below this one in the task, so Back on the
        // home screen exits instead of revealing earlier screens.
        finishAffinity();
    }

    private void getPushToken() {
        // Asks for the instance id asynchronously; a non-empty token is stored, otherwise the
        // listener issues the same request again.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    if (!instanceIdResult.getToken().isEmpty())
                        pushToken = instanceIdResult.getToken();
                    else getPushToken();
                    Log.e("tokenn", "" + pushToken);
                });
    }

    /**
     * Button text size is the saved size plus 10, so a saved 14 gives 24 sp; each of the four
     * known face names sets a black weight on the header and bold on both buttons, and any other
     * name leaves the typefaces unchanged.
     */
    private void setFont() {
        untiFanni.setTextSize(sharedPref.fontSize()+10);
        fanni.setTextSize(sharedPref.fontSize()+10);
        switch (sharedPref.fontFace()) {
            case "ساحل":
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_black));
                untiFanni.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                fanni.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                break;
            case "ایران سنس":
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_black));
                untiFanni.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                fanni.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                break;
            case "یکان":
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_black));
                untiFanni.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                fanni.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                break;
            case "نازنین":
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_black));
                untiFanni.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                fanni.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                break;
        }
    }
}
