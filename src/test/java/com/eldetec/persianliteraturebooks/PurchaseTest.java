/*
 * Drives the purchase screen for level 5: the check of the mobile number, the payment request sent
 * out as a VIEW intent, and the same screen opened again with the gateway's return.
 * ZarinPal.setPaidForTesting decides whether that return counts as paid, and unpaid resets it
 * after every test so a paid test does not leak into the next. A paid return saves the book's flag
 * in SharedPref, which a lesson screen opened later reads to drop the lock.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.eldetec.persianliteraturebooks.activities.AuthorizeActivity;
import com.eldetec.persianliteraturebooks.activities.FeedbackActivity;
import com.eldetec.persianliteraturebooks.activities.LessonActivity;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.utils.SnackBarWithButton;
import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 16: the purchase and the purchase snackbar. */
public class PurchaseTest extends AppTestBase {

    @After
    public void unpaid() {
        // Runs after every test, whether it passed or failed.
        ZarinPal.setPaidForTesting(false);
    }

    /** Types the mobile number on the purchase screen of level 5 and taps buy. */
    private static Activity buy(String mobile) throws Exception {
        // Level 5 is the level whose book flag, publicBook11, a paid return sets.
        Activity authorize = open(AuthorizeActivity.class, new Intent().putExtra("levelId", 5));
        ((EditText) authorize.findViewById(R.id.edtTel)).setText(mobile);
        tap(authorize, R.id.buyApp);
        return authorize;
    }

    /** Pays, then opens the gateway's return in the purchase screen, as the system would. */
    private static Activity payAndReturn() throws Exception {
        // An eleven-digit number passes the check; the ten-digit one in the test below fails.
        Activity authorize = buy("09120000000");
        // The gateway opens as a VIEW intent, which is then routed back into the app as its
        // return.
        Intent gateway = started(authorize);
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // Limiting the intent to this app's package makes resolveActivity pick the app's own
        // screen that handles the return.
        Intent back = new Intent(gateway).setPackage(app().getPackageName());
        back.setComponent(app().getPackageManager().resolveActivity(back, 0).getComponentInfo().getComponentName());
        return open(back);
    }

    @Test
    public void shortOrMissingMobileShowsTheError() throws Exception {
        // An empty number and a ten-digit number both show the same error and start nothing.
        for (String mobile : new String[]{"", "0912000000"}) {
            Activity authorize = buy(mobile);
            assertEquals(authorize.getString(R.string.check_mobile_number), snackbar(authorize));
            assertNull(started(authorize));
        }
    }

    @Test
    public void noConnectionMakesNoPaymentRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity authorize = buy("09120000000");
        // With no connection the screen shows the mobile number error and sends no payment
        // request.
        assertEquals(authorize.getString(R.string.check_mobile_number), snackbar(authorize));
        assertNull(started(authorize));
    }

    @Test
    public void unpaidReturnUnlocksNothing() throws Exception {
        Activity receipt = payAndReturn();
        // An unpaid return shows the cancel toast, hides the operation layout and leaves the book
        // locked.
        assertEquals("عملیات پرداخت توسط کاربر لغو شد.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, receipt.findViewById(R.id.layoutOperation).getVisibility());
        assertFalse(pref().publicBook11());
    }

    @Test
    public void paidReturnShowsTheReceiptAndUnlocksTheBook() throws Exception {
        // Set before payAndReturn so the return is handled as paid.
        ZarinPal.setPaidForTesting(true);
        Activity receipt = payAndReturn();
        String message = text(receipt, R.id.msgStatus);
        assertTrue(message.contains("شماره مرجع:"));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.btnReturn).getVisibility());
        assertTrue(pref().publicBook11());
        // Only level 5's book unlocks; publicBook10 stays false.
        assertFalse(pref().publicBook10());

        // Copy puts exactly the status message on the clipboard.
        tap(receipt, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(receipt, R.id.share);
        // Share starts a chooser whose EXTRA_INTENT carries the message as EXTRA_TEXT.
        Intent share = started(receipt).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
        tap(receipt, R.id.btnReturn);
        next(receipt, MainActivity.class);

        Activity lessons = open(LessonActivity.class, new Intent().putExtra("levelId", 5));
        // A lesson screen opened after payment shows level 5's third lesson without its lock.
        assertEquals(View.GONE, row(lessons, 2).findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void purchaseSnackbarActionCallsBack() throws Exception {
        // Any screen with a content view can host the snackbar; the feedback screen is used.
        Activity screen = open(FeedbackActivity.class, new Intent());
        // A one-element array lets the lambda set the flag.
        boolean[] called = {false};
        SnackBarWithButton.getInstance().showSnackBar(screen, "کتاب", () -> called[0] = true);
        assertEquals("کتاب", snackbar(screen));
        // Tapping the snackbar's action runs the callback given to showSnackBar.
        tap(screen, R.id.snackbar_action);
        assertTrue(called[0]);
    }
}
