/*
 * Wires the side drawer's menu items for whichever activity hosts it. It highlights the current
 * screen's item, gives each item a click handler that closes the drawer and starts an activity, a
 * share chooser or the exit dialog, and applies the user's stored text size and font to all items.
 * All of this runs in the constructor, so the host layout must already contain the drawer and
 * every item id, and each item must be a TextView to fit setFont's parameters.
 */
package com.eldetec.persianliteraturebooks.utils.sidemenu;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.AboutActivity;
import com.eldetec.persianliteraturebooks.activities.FeedbackActivity;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.activities.SettingActivity;
import com.eldetec.persianliteraturebooks.utils.ConfirmSelectDialog;
import com.eldetec.persianliteraturebooks.utils.SharedPref;

class NavigationDrawer {
    private Activity activity;
    private DrawerLayout navigation_menu;

    NavigationDrawer(Activity activity, DrawerLayout navigation_menu) {
        this.navigation_menu = navigation_menu;
        this.activity = activity;

        // Only the home and about items get the highlight background; on any other screen, such as
        // settings or feedback, no item is marked.
        if (activity instanceof MainActivity) {
            activity.findViewById(R.id.home).setBackgroundResource(R.drawable.layout_menu);
        } else if (activity instanceof AboutActivity) {
            activity.findViewById(R.id.about).setBackgroundResource(R.drawable.layout_menu);
        }

        // Starts a new MainActivity, then finishAffinity finishes this activity and those below it
        // in the task, so Back from the home screen does not return to earlier screens.
        activity.findViewById(R.id.home).setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finishAffinity();
            closeDrawer();
        });

        // This item only closes the drawer and launches nothing.
        activity.findViewById(R.id.other_book).setOnClickListener(view -> {
            closeDrawer();
        });

        activity.findViewById(R.id.about).setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, AboutActivity.class));
            closeDrawer();
        });

        activity.findViewById(R.id.setting).setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, SettingActivity.class));
            closeDrawer();
        });

        activity.findViewById(R.id.feedback).setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
            closeDrawer();
        });

        // Closes the drawer first, then opens the system share chooser with a fixed subject and a
        // plain-text download message.
        activity.findViewById(R.id.invite).setOnClickListener(view -> {
            closeDrawer();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ادبیات نمونه");
            String shareMessage = "دانلود اپلیکیشن ادبیات نمونه" + "\n" + "https://books.example";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            activity.startActivity(Intent.createChooser(shareIntent, "اشتراک توسط: "));
        });

        // The exit item finishes nothing itself; it only shows ConfirmSelectDialog over the
        // current activity.
        activity.findViewById(R.id.exit).setOnClickListener(view -> {
            closeDrawer();
            ConfirmSelectDialog confirmSelectDialog = new ConfirmSelectDialog(activity);
            confirmSelectDialog.show();
        });

        // Each findViewById result is inferred as TextView to match setFont's parameters, so an
        // item whose view has another type throws ClassCastException here.
        setFont(activity.findViewById(R.id.home),
                activity.findViewById(R.id.other_book),
                activity.findViewById(R.id.about),
                activity.findViewById(R.id.setting),
                activity.findViewById(R.id.feedback),
                activity.findViewById(R.id.invite),
                activity.findViewById(R.id.exit));
    }

    /**
     * Acts only when the drawer on the right edge is open, and closes it at once, without the
     * slide animation.
     */
    private void closeDrawer() {
        if (navigation_menu.isDrawerOpen(Gravity.RIGHT)) {
            navigation_menu.closeDrawer(Gravity.RIGHT, false);
        }
    }

    /**
     * Reads the stored size and font face through SharedPref and applies them to all seven items.
     * fontSize is read again for each view and is taken in the TextView default unit, scaled
     * pixels.
     */
    private void setFont(TextView home, TextView other_book, TextView about, TextView setting, TextView feedback, TextView invite, TextView exit) {
        SharedPref pref = new SharedPref(activity);
        home.setTextSize(pref.fontSize());
        other_book.setTextSize(pref.fontSize());
        about.setTextSize(pref.fontSize());
        setting.setTextSize(pref.fontSize());
        feedback.setTextSize(pref.fontSize());
        invite.setTextSize(pref.fontSize());
        exit.setTextSize(pref.fontSize());


        // Each case maps one stored font-face name to a font resource; a value that matches no
        // case leaves the layout's own typeface in place.
        switch (pref.fontFace()) {
            case "ساحل":
                home.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                other_book.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                about.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                setting.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                feedback.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                invite.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                exit.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                break;
            case "ایران سنس":
                home.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                other_book.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                about.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                setting.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                feedback.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                invite.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                exit.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                break;
            case "یکان":
                home.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                other_book.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                about.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                setting.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                feedback.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                invite.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                exit.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                break;
            case "نازنین":
                home.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                other_book.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                about.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                setting.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                feedback.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                invite.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                exit.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                break;
        }
    }

}
