/*
 * Checks the lesson details screen: the header taken from the summery extra, the text of each
 * section, which header strings a lesson id selects, that only one section is expanded at a time
 * and that empty sections are hidden. It also checks that DecryptJson hands back unchanged any
 * input it cannot decrypt.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.eldetec.persianliteraturebooks.activities.DetailsActivity;
import com.eldetec.persianliteraturebooks.activities.LessonActivity;
import com.eldetec.persianliteraturebooks.utils.DecryptJson;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;

/** Job 9: the lesson text in five sections. */
public class DetailsTest extends AppTestBase {

    private static Activity details(int lessonId) throws Exception {
        // Every screen here gets the summery "درس", which becomes the header text.
        return open(DetailsActivity.class, new Intent().putExtra("lessonId", lessonId).putExtra("summery", "درس"));
    }

    private static boolean expanded(Activity activity, int id) {
        return ((ExpandableLayout) activity.findViewById(id)).isExpanded();
    }

    @Test
    public void lessonShowsItsSectionsOneOpenAtATime() throws Exception {
        // Back from details returns to this saved level, 4.
        pref().levelId(4);
        Activity lesson = details(47);
        assertEquals("درس", text(lesson, R.id.titleHeader));
        assertTrue(text(lesson, R.id.glossary).contains("اندرز"));
        // digits of the text are shown as Persian digits
        assertTrue(text(lesson, R.id.lesson).contains("۱۰ بار"));
        Spanned workshop = (Spanned) ((TextView) lesson.findViewById(R.id.workshop)).getText();
        // Lesson 47's workshop text holds exactly one clickable span, the link that shows the
        // table.
        assertEquals(1, workshop.getSpans(0, workshop.length(), ClickableSpan.class).length);
        assertTrue(workshop.toString().contains("[برای دیدن جدول کلیک کنید]"));
        assertEquals(lesson.getString(R.string.workshop_public), text(lesson, R.id.workshopControl));
        assertEquals(lesson.getString(R.string.reading), text(lesson, R.id.poetryControl));

        // Sections start collapsed; opening poetry collapses the open glossary, and a second tap
        // on an open section closes it.
        assertFalse(expanded(lesson, R.id.glossaryExpandable));
        tap(lesson, R.id.glossaryControl);
        assertTrue(expanded(lesson, R.id.glossaryExpandable));
        tap(lesson, R.id.poetryControl);
        assertTrue(expanded(lesson, R.id.poetryExpandable));
        assertFalse(expanded(lesson, R.id.glossaryExpandable));
        tap(lesson, R.id.poetryControl);
        assertFalse(expanded(lesson, R.id.poetryExpandable));

        lesson.onBackPressed();
        assertEquals(4, next(lesson, LessonActivity.class).getIntExtra("levelId", 0));
    }

    @Test
    public void emptySectionsAreHiddenAndHeadersFollowTheId() throws Exception {
        // Lesson 1 has no poetry, so that section is gone while the details section stays; its
        // headers use the plain section strings.
        Activity lesson = details(1);
        assertEquals(View.GONE, lesson.findViewById(R.id.poetryLayout).getVisibility());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.detailsLayout).getVisibility());
        assertEquals(lesson.getString(R.string.section_workshop), text(lesson, R.id.workshopControl));
        assertEquals(lesson.getString(R.string.section_poetry), text(lesson, R.id.poetryControl));

        Activity public44 = details(44);
        // Lesson 44 hides the details section and takes the public workshop header but the plain
        // poetry header, so the two headers don't always change together.
        assertEquals(View.GONE, public44.findViewById(R.id.detailsLayout).getVisibility());
        assertEquals(public44.getString(R.string.workshop_public), text(public44, R.id.workshopControl));
        assertEquals(public44.getString(R.string.section_poetry), text(public44, R.id.poetryControl));
    }

    @Test
    public void decryptHandsBackInputItCannotDecrypt() {
        // Neither plain JSON nor a string with a semicolon can be decrypted, and both come back as
        // given.
        String json = "[{\"lessonId\":1}]";
        assertEquals(json, new DecryptJson().decrypt(json));
        assertEquals("a;b", new DecryptJson().decrypt("a;b"));
    }
}
