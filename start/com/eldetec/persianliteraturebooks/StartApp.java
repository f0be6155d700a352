/*
 * Starts the app under Robolectric the way a launcher would and follows the chain of activities it
 * starts. It resolves the package's launcher activity, then sets up each activity in turn,
 * advancing the main looper so delayed starts fire. It continues with the next started intent
 * until none remains or the intent leaves the package. The last activity's window is then printed
 * as visible texts and drawn to a PNG.
 */
package com.eldetec.persianliteraturebooks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README), not a test: starts the app as its host would, with the
 * launcher activity of the manifest and the app's Application, waits out the splash, opens each
 * activity that the app starts in turn, then prints the screen that shows and writes it to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when no launcher activity matches, and the next line would
        // then throw.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);

        Activity activity = null;
        // The first pass always runs because the launcher intent names this package, so activity
        // is set after the loop.
        while (intent != null && intent.getComponent() != null
                && context.getPackageName().equals(intent.getComponent().getPackageName())) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            // Advancing 2500 ms of fake time runs messages posted with delays up to that, such as
            // a splash timer that starts the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent != null) System.out.println("The app handed on: " + intent);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // createBitmap throws if the laid-out width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Written: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
