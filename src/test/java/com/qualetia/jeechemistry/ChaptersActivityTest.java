/*
 * Opens chapters 2 and 0 from the launcher and checks the chapter extra and the opening title
 * "Ch_<n>, 1/<count>".
 */
package com.qualetia.jeechemistry;

import static com.qualetia.jeechemistry.AppDriver.openChapter;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChaptersActivityTest {

    @Test
    public void tappedChapterOpensOnItsFirstPageWithItsPageCount() {
        Activity chapter2 = openChapter(2).get();
        // A boxed Integer, as the launcher puts it.
        assertEquals(Integer.valueOf(2), chapter2.getIntent().getSerializableExtra("selectedChapterNo"));
        // Chapter 2 opens on page 1 of its 8.
        assertEquals("Ch_2, 1/8", chapter2.getTitle().toString());
        // chapter 0 takes the book's last range
        assertEquals("Ch_0, 1/7", openChapter(0).get().getTitle().toString());
    }
}
