/*
 * Checks settings, about, feedback, the side menu and exit. The font chosen in settings is saved
 * in SharedPref and applied by screens opened later; the feedback form checks its fields in a
 * fixed order before handing the message to an email app; the drawer opens from the right and its
 * items start the other screens; exit asks before finishing. Dialogs are driven through the latest
 * AlertDialog, by list item or button, and idle runs the posted work before each assertion.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eldetec.persianliteraturebooks.activities.AboutActivity;
import com.eldetec.persianliteraturebooks.activities.FeedbackActivity;
import com.eldetec.persianliteraturebooks.activities.LevelActivity;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.activities.SettingActivity;
import com.eldetec.persianliteraturebooks.utils.Const;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import org.junit.Test;

import java.time.Duration;

/** Jobs 10 to 14: settings, about, feedback, the side menu and exit. */
public class ScreensTest extends AppTestBase {

    private static void pick(int position) {
        ListView items = ((AlertDialog) dialog()).getListView();
        // Builds the item view through the adapter so performItemClick gets a view, as a real tap
        // would.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        idle();
    }

    @Test
    public void chosenFontIsSavedAndUsedByTheOtherScreens() throws Exception {
        Activity setting = open(SettingActivity.class, new Intent());
        // Before any choice the label reads the YEKAN name but is drawn in sahel.ttf, so the
        // label's own typeface does not follow the saved font.
        assertEquals(Const.YEKAN, text(setting, R.id.fontFace));
        TextView untouched = setting.findViewById(R.id.fontFace);
        assertSame(TypefaceUtils.load(setting.getAssets(), "sahel.ttf"), untouched.getTypeface());
        tap(setting, R.id.fontFace);
        // Item 0 of the font list is SAHEL, and item 6 of the size list is 24.
        pick(0);
        assertEquals(Const.SAHEL, pref().fontFace());
        assertEquals(Const.SAHEL, text(setting, R.id.fontFace));
        tap(setting, R.id.fontSize);
        pick(6);
        assertEquals(24, pref().fontSize());

        Activity about = open(AboutActivity.class, new Intent());
        TextView aboutText = about.findViewById(R.id.aboutText);
        // The size is applied in sp, so 24 becomes 24 times scaledDensity pixels; 0.01 absorbs
        // float rounding.
        assertEquals(24 * about.getResources().getDisplayMetrics().scaledDensity, aboutText.getTextSize(), 0.01);
        // The SAHEL choice is applied elsewhere as the sahel_medium font resource.
        assertSame(ResourcesCompat.getFont(about, R.font.sahel_medium), aboutText.getTypeface());
    }

    @Test
    public void aboutShowsTheAboutText() throws Exception {
        Activity about = open(AboutActivity.class, new Intent());
        assertEquals(about.getString(R.string.about), text(about, R.id.titleHeader));
        assertTrue(text(about, R.id.aboutText).startsWith("به نام خداوند جان و خرد"));
    }

    /** Fills the form and taps send. */
    private static void send(Activity form, String name, String mobile, String message) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.message)).setText(message);
        // send leaves the fields filled, so each call overwrites all three.
        tap(form, R.id.send);
    }

    @Test
    public void feedbackChecksTheFieldsInOrder() throws Exception {
        Activity form = open(FeedbackActivity.class, new Intent());
        // The name is checked first, even with a short mobile; then a ten-digit mobile fails; then
        // the empty message; no step starts an intent.
        send(form, "", "0912", "");
        assertEquals(form.getString(R.string.enter_name), snackbar(form));
        send(form, "علی", "0912000000", "");
        assertEquals(form.getString(R.string.enter_mobile), snackbar(form));
        send(form, "علی", "09120000000", "");
        assertEquals(form.getString(R.string.enter_message), snackbar(form));
        assertNull(started(form));
    }

    @Test
    public void fullFeedbackGoesToAnEmailApp() throws Exception {
        Activity form = open(FeedbackActivity.class, new Intent());
        send(form, "علی", "09120000000", "سلام");
        Intent chooser = started(form);
        // The email goes out inside a chooser, and with no Gmail installed it names no package.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("سلام", email.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(email.getPackage());

        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // Once Gmail is installed, the same send targets its package.
        shadowOf(app().getPackageManager()).installPackage(gmail);
        tap(form, R.id.send);
        email = started(form).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", email.getPackage());

        tap(form, R.id.webSite);
        assertEquals(Intent.ACTION_VIEW, started(form).getAction());
    }

    /** Taps the menu icon and lets the drawer slide, giving it the frames the host doesn't draw. */
    private static void tapMenu(Activity activity) {
        tap(activity, R.id.menu);
        // Sixty frames of 16 ms, about one second; computeScroll on each frame moves the drawer,
        // since nothing draws it here.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.findViewById(R.id.navigation_menu).computeScroll();
        }
    }

    @Test
    public void sideMenuOpensClosesAndLeadsToEachScreen() throws Exception {
        Activity levels = open(LevelActivity.class, new Intent().putExtra("type", Const.FANNI));
        DrawerLayout drawer = levels.findViewById(R.id.navigation_menu);
        tapMenu(levels);
        // The drawer opens from the right, and a second tap on the icon closes it.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        tapMenu(levels);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // Menu items are tapped by id without opening the drawer; about, setting and feedback
        // start their screens.
        tap(levels, R.id.about);
        next(levels, AboutActivity.class);
        tap(levels, R.id.setting);
        next(levels, SettingActivity.class);
        tap(levels, R.id.feedback);
        next(levels, FeedbackActivity.class);
        tap(levels, R.id.invite);
        // Invite wraps a SEND intent in a chooser.
        Intent invite = started(levels).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        tapMenu(levels);
        // The other book item only closes the drawer and starts nothing.
        tap(levels, R.id.other_book);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertNull(started(levels));
        // Home starts MainActivity and finishes the levels screen.
        tap(levels, R.id.home);
        next(levels, MainActivity.class);
        assertTrue(levels.isFinishing());
    }

    @Test
    public void exitAsksFirst() throws Exception {
        Activity home = open(MainActivity.class, new Intent());
        tap(home, R.id.exit);
        AlertDialog confirm = (AlertDialog) dialog();
        // No closes the prompt and keeps home open; yes finishes it.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertFalse(home.isFinishing());

        tap(home, R.id.exit);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
