/*
 * Checks where the splash leads: after its delay it finishes and starts one screen, chosen from
 * the type extra when the intent has one and otherwise from the last page saved in SharedPref.
 * Opening a details, lessons or levels screen saves it as the last page, which is how these tests
 * set up a route. afterSplash pins the timing and returns the intent started, or null when the
 * splash starts nothing.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldetec.persianliteraturebooks.activities.DetailsActivity;
import com.eldetec.persianliteraturebooks.activities.LessonActivity;
import com.eldetec.persianliteraturebooks.activities.LevelActivity;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.activities.SplashActivity;
import com.eldetec.persianliteraturebooks.utils.Const;
import com.eldetec.persianliteraturebooks.utils.G;

import org.junit.Test;

import java.time.Duration;

/** Jobs 1 to 3: the start, reopening the last page, and opening from a notification. */
public class SplashTest extends AppTestBase {

    private static Intent afterSplash(Intent intent) throws Exception {
        Activity splash = open(SplashActivity.class, intent);
        // Nothing has started by 2400 ms and the splash has finished by 2500 ms, so its delay lies
        // between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsHomeAfterTheSplash() throws Exception {
        assertNotNull(G.tf);
        Intent home = afterSplash(new Intent());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void reopensTheLessonTextWhereTheReaderLeft() throws Exception {
        // Opening details saves its lesson id and summery, so the splash can reopen the same
        // lesson text.
        open(DetailsActivity.class, new Intent().putExtra("lessonId", 47).putExtra("summery", "پند پدر"));
        Intent intent = afterSplash(new Intent());
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(47, intent.getIntExtra("lessonId", 0));
        assertEquals("پند پدر", intent.getStringExtra("summery"));
    }

    @Test
    public void routesEverySavedPage() throws Exception {
        // A lessons screen is saved with its level id, 5.
        open(LessonActivity.class, new Intent().putExtra("levelId", 5));
        Intent intent = afterSplash(new Intent());
        assertEquals(LessonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("levelId", 0));

        // Each levels type is saved and restored with its own type extra.
        for (String type : new String[]{Const.FANNI, Const.UNTI_FANNI}) {
            open(LevelActivity.class, new Intent().putExtra("type", type));
            intent = afterSplash(new Intent());
            assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getStringExtra("type"));
        }

        // An unknown saved page makes the splash finish without starting anything.
        pref().lastPage("unknown");
        assertNull(afterSplash(new Intent()));
    }

    @Test
    public void notificationTypesOpenHomeOrTheSite() throws Exception {
        // A type extra wins over the saved page: open_app starts home even though a lesson is
        // saved.
        pref().lastPage("lesson");
        Intent home = afterSplash(new Intent().putExtra(Const.TYPE, "open_app"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // open_link starts a VIEW intent with an https address.
        Intent site = afterSplash(new Intent().putExtra(Const.TYPE, "open_link"));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https", site.getData().getScheme());

        // An unknown type starts nothing, and does not fall back to the saved page.
        assertNull(afterSplash(new Intent().putExtra(Const.TYPE, "other")));
        // other extras without a type fall back to the saved page
        Intent saved = afterSplash(new Intent().putExtra("x", 1));
        // The started intent for the saved page doesn't carry a TYPE extra.
        assertEquals(LessonActivity.class.getName(), saved.getComponent().getClassName());
        assertFalse(saved.hasExtra(Const.TYPE));
    }
}
