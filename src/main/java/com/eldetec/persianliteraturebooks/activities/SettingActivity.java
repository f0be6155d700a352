/*
 * Settings screen where the user picks a font face and a size from string-array resources in
 * simple list dialogs. Each pick is written to SharedPref at once and shown in the tapped
 * TextView. Other screens read these values in their own setFont methods, with MainActivity
 * reapplying them on resume.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SettingActivity extends AppCompatActivity {
    TextView fontFace;
    TextView fontSize;
    SharedPref sharedPref;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The null check lets a theme without an action bar pass without an exception.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        TextView titleHeader=findViewById(R.id.titleHeader);
        titleHeader.setText(R.string.setting);

        new NavigationMenu(SettingActivity.this).create();
        sharedPref = new SharedPref(this);
        fontFace = findViewById(R.id.fontFace);
        fontSize = findViewById(R.id.fontSize);

        fontFace.setOnClickListener((v) -> selectFontFace());
        fontSize.setOnClickListener((v) -> selectFontSize());
        // Labels start from the stored values, so they match what the dialogs last saved.
        fontFace.setText(sharedPref.fontFace());
        fontSize.setText(String.valueOf(sharedPref.fontSize()));
    }


    private void selectFontFace() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The entry text itself is stored, so these entries must equal the face names the setFont
        // switches compare, or no typeface is applied.
        final String[] items = getResources().getStringArray(R.array.font_face);
        dialog.setItems(items, (dialog1, which) -> {
            fontFace.setText(items[which]);
            sharedPref.fontFace(items[which]);
            Log.e("fontFace", ":" + sharedPref.fontFace());
        });
        dialog.create().show();
    }

    private void selectFontSize() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        final String[] items = getResources().getStringArray(R.array.font_size);
        dialog.setItems(items, (dialog1, which) -> {
            fontSize.setText(items[which]);
            // parseInt needs every font_size entry to be a plain integer; a non-numeric entry
            // throws NumberFormatException when chosen. Picking "16" stores 16, which MainActivity
            // turns into 26 sp.
            sharedPref.fontSize(Integer.parseInt(items[which]));
            Log.e("fontSize", ":" + sharedPref.fontSize());
        });
        dialog.create().show();
    }
}
