/*
 * Application subclass whose onCreate fills static fields shared across the app: context,
 * preferences, inflater, typefaces and formatters. It also installs a Calligraphy interceptor so
 * inflated text views default to sahel.ttf. EnTofa rewrites digits for display.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.eldetec.persianliteraturebooks.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class G extends Application {

    /**
     * These statics stay null until onCreate runs. Other classes, such as the notification and
     * snackbar code, read G.context directly.
     */
    public static Context context;
    public static G app;
    public static SharedPreferences sharedPreferences;
    public static SQLiteDatabase booksDatabase;
    public static LayoutInflater layoutInflater;
    public static SimpleDateFormat sdf;
    public static DecimalFormat formatter;
    public static Typeface tf;
    public static Typeface tfMedium;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
        // The "Books" preferences file is separate from the "setting" file that SharedPref
        // manages.
        sharedPreferences = getSharedPreferences("Books", Context.MODE_PRIVATE);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "sahel.ttf");
        tfMedium = Typeface.createFromAsset(context.getAssets(), "sahel.ttf");
        sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Groups digits in threes, so 1234567 becomes 1,234,567. The grouping symbol comes from
        // the default locale.
        formatter = new DecimalFormat("###,###,###");

        // This interceptor must be installed before any view is inflated. setFontAttrId lets a
        // layout choose another font through the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("sahel.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    public static String EnTofa(String str) {
        return str.replace("0", "\u06f0")
                .replace("1", "\u06f1")
                .replace("2", "\u06f2")
                .replace("3", "\u06f3")
                .replace("4", "\u06f4")
                .replace("5", "\u06f5")
                .replace("6", "\u06f6")
                .replace("7", "\u06f7")
                .replace("8", "\u06f8")
                .replace("9", "\u06f9");
    }

}
