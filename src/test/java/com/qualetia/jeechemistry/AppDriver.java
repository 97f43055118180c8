/*
 * Drives the app through Robolectric as a reader taps through it. openChapter starts the launcher
 * and taps a row. next then builds whichever activity was started last from its recorded intent,
 * and waits through awaitPage until its PDF has loaded and the title shows "page/count". next
 * consumes that recorded start, so each call needs a fresh start before it.
 */
package com.qualetia.jeechemistry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualetia.jeechemistry.activity.ChaptersActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a reader does: from the launcher, through lists, menus and the viewer. */
public class AppDriver {

    /** Starts the launcher and taps the chapter, then returns the chapter screen it opened. */
    public static ActivityController<Activity> openChapter(int chapter) {
        ChaptersActivity launcher = Robolectric.setupActivity(ChaptersActivity.class);
        tapListItem(launcher, chapter);
        // Returned as a controller so tests can pause, stop or destroy the chapter screen.
        return next(launcher);
    }

    /** The list that is the whole content of the launcher and of the bookmark list. */
    public static ListView listOf(Activity activity) {
        // Works only where setContentView was given a bare ListView, making it the content frame's
        // first child.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void tapListItem(Activity activity, int position) {
        ListView list = listOf(activity);
        // Builds a row view for the position and fires the list's click listener with position and
        // id both set to it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the chapter screen's hint card and returns the solutions screen it opened. */
    public static Activity openSolutions(Activity chapter) {
        chapter.findViewById(R.id.hint).performClick();
        return next(chapter).get();
    }

    /** Starts the screen that the activity asked for last, and waits for its book to load. */
    public static ActivityController<Activity> next(Activity from) {
        // Removes the intent from Robolectric's queue of started activities; with none queued it
        // is null and classOf throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) classOf(intent);
        ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        awaitPage(controller.get());
        return controller;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen's book has loaded and reported its page, and returns the title. */
    public static String awaitPage(Activity activity) {
        PDFView book = findBook(activity);
        // Polls at most 1000 times, 10 ms apart, so for about ten seconds; on timeout it returns
        // the title as it stands and leaves the check to the caller.
        for (int i = 0; i < 1000 && (book.isRecycled() || !activity.getTitle().toString().contains("/")); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return activity.getTitle().toString();
    }

    public static PDFView findBook(Activity activity) {
        PDFView book = activity.findViewById(R.id.pdfBook);
        return book != null ? book : activity.findViewById(R.id.pdfHint);
    }

    /** Chooses an item of the screen's toolbar menu. */
    public static void chooseMenu(Activity activity, int itemId) {
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
