/*
 * Launch screen that waits 2.5 seconds, opens the next screen and finishes. A type extra of
 * open_app or open_link on the launching intent opens MainActivity or a web page; with no extras,
 * or extras without a type, it reopens the last page recorded in SharedPref, together with the
 * saved ids that page needs.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.SharedPref;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so the delayed runnable runs on the UI thread and onDestroy can
     * clear it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        SharedPref sharedPref=new SharedPref(this);

        Bundle data = getIntent().getExtras();

        // The 2500 ms runnable captures data and sharedPref from this onCreate call.
        handler.postDelayed(() -> {

            if (data == null || data.equals("null"))
                getLastPageOpen(sharedPref);
            else if (data.getString("type") != null) {
                // A type matching neither case starts nothing, but the splash still finishes
                // below.
                switch (data.getString("type")) {
                    case "open_app":
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        break;
                    case "open_link":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://books-site.example")));
                        break;
                }
            } else
                getLastPageOpen(sharedPref);

            // Runs on every branch, so the splash leaves the back stack whichever screen was
            // opened.
            finish();
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends drops the pending start of the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Turns the stored page name into an intent: details gets lessonId and summery, lesson gets
     * levelId, and level gets the saved book type only when it equals one of the two known
     * strings. Any other page name, or a level page with another type, starts nothing, and with
     * the splash finished the app then closes.
     */
    private void getLastPageOpen(SharedPref sharedPref) {
        switch (sharedPref.lastPage()) {
            case "main":
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                break;
            case "details":
                startActivity(new Intent(SplashActivity.this, DetailsActivity.class)
                        .putExtra("lessonId", sharedPref.lessonId())
                        .putExtra("summery", sharedPref.summery()));
                break;
            case "lesson":
                startActivity(new Intent(SplashActivity.this, LessonActivity.class)
                        .putExtra("levelId", sharedPref.levelId()));
                break;
            case "level":
                if (sharedPref.typeBooks().equals("فنی و حرفه ای"))
                    startActivity(new Intent(SplashActivity.this, LevelActivity.class)
                            .putExtra("type", "فنی و حرفه ای"));
                else if (sharedPref.typeBooks().equals("عمومی"))
                    startActivity(new Intent(SplashActivity.this, LevelActivity.class)
                            .putExtra("type", "عمومی"));
                break;
        }
    }
}
