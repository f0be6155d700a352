/*
 * Checks browsing from home down to a lesson as a user would. Each test opens a screen from the
 * intent the previous screen started, taps rows and buttons, and checks the extras of the next
 * intent. Whether a lesson row shows its lock depends on purchase flags written through SharedPref
 * before the screen opens, so tests that need a book bought set the flag first. The counts, level
 * ids and lesson ids asserted are fixed values the screens must produce, so changing the listed
 * data means changing these numbers too.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.persianliteraturebooks.activities.AuthorizeActivity;
import com.eldetec.persianliteraturebooks.activities.DetailsActivity;
import com.eldetec.persianliteraturebooks.activities.LessonActivity;
import com.eldetec.persianliteraturebooks.activities.LevelActivity;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.utils.Const;

import org.junit.Test;

/** Jobs 4 to 7: Home, the levels, the lessons and the buy prompt. */
public class BrowseTest extends AppTestBase {

    /**
     * Reads the adapter's item count, not the rows laid out, so rows below the visible area are
     * counted too.
     */
    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void homeButtonsOpenTheLevelsOfEachType() throws Exception {
        // Home reads no extras in this test, so an empty intent is enough.
        Activity home = open(MainActivity.class, new Intent());
        tap(home, R.id.fanni);
        // next takes the started intent off the queue, so the second tap's intent is checked on
        // its own.
        assertEquals(Const.FANNI, next(home, LevelActivity.class).getStringExtra("type"));
        tap(home, R.id.untiFanni);
        assertEquals(Const.UNTI_FANNI, next(home, LevelActivity.class).getStringExtra("type"));

        // Back on home finishes the activity instead of starting another screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void levelsListTheTypeAndOpenTheirLessons() throws Exception {
        Activity home = open(MainActivity.class, new Intent());
        tap(home, R.id.fanni);
        // Opening the intent that home started carries the FANNI type extra into the levels
        // screen.
        Activity levels = open(next(home, LevelActivity.class));
        assertEquals(3, count(levels));
        // row lays the list out at 480 by 4000 pixels first, so the view holders exist before they
        // are read.
        View first = row(levels, 0);
        assertEquals("فارسی دهم", text(first, R.id.title));
        assertEquals("شاخه فنی و حرفه ای و کاردانش", text(first, R.id.summery));
        assertTrue(first.findViewById(R.id.image).getVisibility() == View.VISIBLE);

        // The second row of the FANNI list carries level id 2 to the lessons screen.
        tap(row(levels, 1).findViewById(R.id.layout));
        assertEquals(2, next(levels, LessonActivity.class).getIntExtra("levelId", 0));

        // Back on the levels screen starts home rather than only closing.
        levels.onBackPressed();
        next(levels, MainActivity.class);
    }

    @Test
    public void levelsFilterByType() throws Exception {
        // The UNTI_FANNI list also has three levels, and its third row carries level id 6.
        Activity general = open(LevelActivity.class, new Intent().putExtra("type", Const.UNTI_FANNI));
        assertEquals(3, count(general));
        assertEquals("رشته ریاضی - تجربی - انسانی و معارف", text(row(general, 2), R.id.summery));
        tap(row(general, 2).findViewById(R.id.layout));
        assertEquals(6, next(general, LessonActivity.class).getIntExtra("levelId", 0));

        // With no type extra no level matches, so the list is empty rather than showing every
        // level.
        assertEquals(0, count(open(LevelActivity.class, new Intent())));
    }

    @Test
    public void lessonsOpenUnlockedOnesAndTheExamPage() throws Exception {
        // The back press at the end expects the levels screen of this type, so it is saved here
        // and not passed as an extra.
        pref().typeBooks(Const.UNTI_FANNI);
        Activity lessons = open(LessonActivity.class, new Intent().putExtra("levelId", 6));
        assertEquals(3, count(lessons));
        // With nothing bought, the first lesson of level 6 is open and the second is locked.
        assertEquals(View.GONE, row(lessons, 0).findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, row(lessons, 1).findViewById(R.id.lock).getVisibility());

        tap(row(lessons, 0).findViewById(R.id.layout));
        Intent details = next(lessons, DetailsActivity.class);
        // An open lesson passes its id, 65, and its summery to the details screen.
        assertEquals(65, details.getIntExtra("lessonId", 0));
        assertEquals("شب و ستاره", details.getStringExtra("summery"));

        // The third row opens the site's exam page with a VIEW intent, so started is used instead
        // of next, which expects a component class.
        tap(row(lessons, 2).findViewById(R.id.layout));
        Intent exam = started(lessons);
        assertEquals(Intent.ACTION_VIEW, exam.getAction());
        assertTrue(exam.getDataString().endsWith("/category/exam/"));

        lessons.onBackPressed();
        assertEquals(Const.UNTI_FANNI, next(lessons, LevelActivity.class).getStringExtra("type"));
    }

    @Test
    public void onlyTheBoughtLevelsLessonsUnlock() throws Exception {
        // Before any purchase, the second lesson of level 2 is locked.
        Activity unbought = open(LessonActivity.class, new Intent().putExtra("levelId", 2));
        assertEquals(View.VISIBLE, row(unbought, 1).findViewById(R.id.lock).getVisibility());

        // The fanniBook11 flag unlocks level 2 only: level 1 keeps its lock, while every one of
        // level 2's three rows opens.
        pref().fanniBook11(true);
        Activity other = open(LessonActivity.class, new Intent().putExtra("levelId", 1));
        assertEquals(View.VISIBLE, row(other, 1).findViewById(R.id.lock).getVisibility());

        // A new lessons screen is opened after the flag is set, rather than reusing the first one.
        Activity bought = open(LessonActivity.class, new Intent().putExtra("levelId", 2));
        for (int i = 0; i < 3; i++)
            assertEquals(View.GONE, row(bought, i).findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void lockedLessonOffersTheBookForSale() throws Exception {
        Activity lessons = open(LessonActivity.class, new Intent().putExtra("levelId", 4));
        // The third lesson of level 4 is locked, so tapping it shows the buy prompt instead of the
        // details.
        tap(row(lessons, 2).findViewById(R.id.layout));
        Dialog buy = dialog();
        assertTrue(buy.isShowing());
        ((AlertDialog) buy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The purchase button hands the tapped level's id, 4, to the purchase screen.
        assertEquals(4, next(lessons, AuthorizeActivity.class).getIntExtra("levelId", 0));

        tap(row(lessons, 2).findViewById(R.id.layout));
        // A second tap shows a new prompt; dialog returns the latest one.
        Dialog again = dialog();
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal run before the dialog's state is checked.
        idle();
        assertFalse(again.isShowing());
        // Cancel starts nothing; the purchase intent from the first prompt was already taken by
        // next.
        assertNull(started(lessons));
    }
}
