/*
 * Exercises bookmarking from the chapter screen's menu and by long press, the bookmark list, and
 * the database's persistence, with pages given 1-based as the title shows them. Results are not
 * passed between the separately built activities, so the list's result code is handed back to the
 * chapter by hand with receiveResult. Each test starts with no bookmarks, as Robolectric gives
 * every test fresh app storage.
 */
package com.qualetia.jeechemistry;

import static com.qualetia.jeechemistry.AppDriver.awaitPage;
import static com.qualetia.jeechemistry.AppDriver.chooseMenu;
import static com.qualetia.jeechemistry.AppDriver.findBook;
import static com.qualetia.jeechemistry.AppDriver.listOf;
import static com.qualetia.jeechemistry.AppDriver.openChapter;
import static com.qualetia.jeechemistry.AppDriver.tapListItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.qualetia.jeechemistry.activity.BookmarkPagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private static void bookmarkPage(Activity chapter, int page) {
        // jumpTo takes a 0-based index, so page 5 is index 4.
        findBook(chapter).jumpTo(page - 1);
        chooseMenu(chapter, R.id.bookmark_add);
    }

    /** Opens the chapter's bookmark list, as bookmark_show starts it for request 99. */
    private static ActivityController<BookmarkPagesActivity> showBookmarks(Activity chapter) {
        chooseMenu(chapter, R.id.bookmark_show);
        // Takes the recorded start off the queue, so each call needs its own menu choice.
        ShadowActivity.IntentForResult started = shadowOf(chapter).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        return Robolectric.buildActivity(BookmarkPagesActivity.class, started.intent).setup();
    }

    private static String rows(Activity list) {
        ListView rows = listOf(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows come out as their labels joined by ';', e.g. "Page 2;Page 5;".
            text.append(rows.getItemAtPosition(i)).append(';');
        }
        return text.toString();
    }

    @Test
    public void pageIsBookmarkedOnceByMenuOrLongPress() {
        Activity chapter = openChapter(5).get();
        chooseMenu(chapter, R.id.bookmark_add);
        assertEquals("Page Bookmarked", ShadowToast.getTextOfLatestToast());
        // The screen is still on page 1, so this is a duplicate and is refused.
        chooseMenu(chapter, R.id.bookmark_add);
        assertEquals("Already Bookmarked.", ShadowToast.getTextOfLatestToast());

        findBook(chapter).jumpTo(2);
        long now = SystemClock.uptimeMillis();
        findBook(chapter).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A down with no up, held past the long-press timeout: idleFor moves the paused clock on
        // so the delayed long-press check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals("Page Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(2, chapter.getSharedPreferences("mysession", Activity.MODE_PRIVATE).getInt("bookmarkid", 0));
    }

    @Test
    public void chosenBookmarkBringsTheChapterBackOnItsPage() {
        Activity chapter = openChapter(5).get();
        chooseMenu(chapter, R.id.bookmark_show);
        assertEquals("No Bookmarked Pages Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chapter).getNextStartedActivity());

        bookmarkPage(chapter, 5);
        bookmarkPage(chapter, 2);
        ActivityController<BookmarkPagesActivity> list = showBookmarks(chapter);
        // Inserted as 5 then 2 but listed by page, and labelled 1-based.
        assertEquals("Page 2;Page 5;", rows(list.get()));
        // Row 1 is "Page 5", so prefpageno becomes 4.
        tapListItem(list.get(), 1);
        assertTrue(list.get().isFinishing());
        // Moves away first, so the return to page 5 is visible.
        findBook(chapter).jumpTo(0);
        shadowOf(chapter).receiveResult(list.get().getIntent(), shadowOf(list.get()).getResultCode(), null);
        assertEquals("Ch_5, 5/7", awaitPage(chapter));

        findBook(chapter).jumpTo(2);
        list = showBookmarks(chapter);
        list.get().onBackPressed();
        // Back leaves RESULT_CANCELED, so the chapter stays on page 3 though prefpageno still
        // holds 4.
        shadowOf(chapter).receiveResult(list.get().getIntent(), shadowOf(list.get()).getResultCode(), null);
        assertEquals("Ch_5, 3/7", awaitPage(chapter));

        // Chapter 6 sees none of chapter 5's bookmarks; they are kept per chapter.
        chooseMenu(openChapter(6).get(), R.id.bookmark_show);
        assertEquals("No Bookmarked Pages Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarksOutliveTheChapterScreen() {
        ActivityController<Activity> chapter = openChapter(5);
        bookmarkPage(chapter.get(), 3);
        // The first screen is gone before the second reads the list, so page 3 can only come from
        // the database.
        chapter.pause().stop().destroy();
        assertEquals("Page 3;", rows(showBookmarks(openChapter(5).get()).get()));
    }
}
