package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.persianliteraturebooks.utils.SharedPref;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: screens are opened from the intents that the app starts, and
 * views are tapped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPref pref() {
        return new SharedPref(app());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that the intent names, as the system would. */
    protected static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Activity open(Class<? extends Activity> type, Intent intent) throws ClassNotFoundException {
        return open(intent.setClass(app(), type));
    }

    /** The next intent that the screen started, null when there is none. */
    protected static Intent started(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity that the screen started, checked to be of the given class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = started(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The row of the list at the given position, laid out as the screen shows it. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the snackbar shown last in the screen's content. */
    protected static String snackbar(Activity activity) {
        idle();
        ViewGroup content = activity.findViewById(R.id.content);
        return text(content.getChildAt(content.getChildCount() - 1), R.id.snackbar_text);
    }

    protected static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
