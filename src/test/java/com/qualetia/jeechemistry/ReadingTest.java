/*
 * Drives the jump dialog, fullscreen, night mode and up navigation on the chapter screen and its
 * solutions screen, checking results through the title "<prefix>_<n>, <page>/<count>". jump opens
 * the dialog from the menu, types into its field, presses OK and drains the looper so the new page
 * reaches the title. The reopening test destroys both screens and opens fresh ones, showing that
 * each screen remembers its own last page per chapter.
 */
package com.qualetia.jeechemistry;

import static com.qualetia.jeechemistry.AppDriver.awaitPage;
import static com.qualetia.jeechemistry.AppDriver.chooseMenu;
import static com.qualetia.jeechemistry.AppDriver.findBook;
import static com.qualetia.jeechemistry.AppDriver.next;
import static com.qualetia.jeechemistry.AppDriver.openChapter;
import static com.qualetia.jeechemistry.AppDriver.openSolutions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the chapter screen and the solutions screen share, and night mode. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private static void jump(Activity screen, String page) {
        chooseMenu(screen, R.id.jump);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void jumpGoesToTheTypedPageOfTheRangeAndIgnoresEmptyInput() {
        Activity chapter = openChapter(2).get();
        jump(chapter, "3");
        assertEquals("Ch_2, 3/8", chapter.getTitle().toString());
        jump(chapter, "");
        assertEquals("Ch_2, 3/8", chapter.getTitle().toString());
        // Eleven digits exceed Integer.MAX_VALUE, 2147483647, and the page stays 3.
        jump(chapter, "99999999999");
        assertEquals("Ch_2, 3/8", chapter.getTitle().toString());

        chooseMenu(chapter, R.id.jump);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());

        Activity solutions = openSolutions(chapter);
        // The solutions screen counts its own range: page 1 of 10, not the chapter's 8.
        assertEquals("Sol_2, 1/10", solutions.getTitle().toString());
        jump(solutions, "7");
        assertEquals("Sol_2, 7/10", solutions.getTitle().toString());
        // Out of int range here too, so the page stays 7.
        jump(solutions, "99999999999");
        assertEquals("Sol_2, 7/10", solutions.getTitle().toString());
    }

    @Test
    public void fullscreenHidesTheBarAndBackShowsItBeforeClosing() {
        Activity chapter = openChapter(2).get();
        for (Activity screen : new Activity[]{chapter, openSolutions(chapter)}) {
            chooseMenu(screen, R.id.fullscreen_mode);
            assertFalse(((AppCompatActivity) screen).getSupportActionBar().isShowing());
            // The first back only brings the bar back; the second closes the screen.
            screen.onBackPressed();
            assertTrue(((AppCompatActivity) screen).getSupportActionBar().isShowing());
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void eachScreenReopensOnThePageItWasLeftOnKeptApart() {
        ActivityController<Activity> chapter = openChapter(2);
        jump(chapter.get(), "4");
        // Starts the solutions screen; the chapter is then paused and stopped, as Android does
        // when it is covered.
        chapter.get().findViewById(R.id.hint).performClick();
        chapter.pause().stop();
        ActivityController<Activity> solutions = next(chapter.get());
        // Opens on page 1, not the chapter's page 4, so the two screens keep separate pages.
        assertEquals("Sol_2, 1/10", solutions.get().getTitle().toString());
        jump(solutions.get(), "6");
        solutions.pause().stop().destroy();
        chapter.destroy();

        Activity reopened = openChapter(2).get();
        // A new screen for chapter 2 opens where the old one was left.
        assertEquals("Ch_2, 4/8", reopened.getTitle().toString());
        assertEquals("Sol_2, 6/10", openSolutions(reopened).getTitle().toString());
        // Chapter 3 has no saved page, so it starts at 1 of 3.
        assertEquals("Ch_3, 1/3", openChapter(3).get().getTitle().toString());
    }

    @Test
    public void nightModeReloadsOnTheSamePageAndCarriesToTheSolutions() {
        Activity chapter = openChapter(2).get();
        jump(chapter, "3");
        Toolbar toolbar = chapter.findViewById(R.id.toolbar);

        chooseMenu(chapter, R.id.reading_mode);
        assertEquals("Day Mode", toolbar.getMenu().findItem(R.id.reading_mode).getTitle().toString());
        // Switching mode reloads the book; awaitPage waits for the reload, and the page is still
        // 3.
        assertEquals("Ch_2, 3/8", awaitPage(chapter));
        // nightMode is a private PDFView field, read by reflection.
        assertEquals(true, ReflectionHelpers.getField(findBook(chapter), "nightMode"));
        // A solutions screen opened afterwards starts in night mode too.
        assertEquals(true, ReflectionHelpers.getField(findBook(openSolutions(chapter)), "nightMode"));

        chooseMenu(chapter, R.id.reading_mode);
        assertEquals("Night Mode", toolbar.getMenu().findItem(R.id.reading_mode).getTitle().toString());
        // Back in day mode, reloaded again on page 3.
        assertEquals("Ch_2, 3/8", awaitPage(chapter));
        assertEquals(false, ReflectionHelpers.getField(findBook(chapter), "nightMode"));
    }

    @Test
    public void upClosesEitherScreen() {
        Activity chapter = openChapter(2).get();
        Activity solutions = openSolutions(chapter);
        // Up is the android.R.id.home item; it closes the solutions screen first, then the
        // chapter.
        shadowOf(solutions).clickMenuItem(android.R.id.home);
        assertTrue(solutions.isFinishing());
        shadowOf(chapter).clickMenuItem(android.R.id.home);
        assertTrue(chapter.isFinishing());
    }
}
