/*
 * Checks that the chapter and solutions screens each hold one AdView in llads, as wide as the
 * display.
 */
package com.qualetia.jeechemistry;

import static com.qualetia.jeechemistry.AppDriver.openChapter;
import static com.qualetia.jeechemistry.AppDriver.openSolutions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    @Test
    public void bothScreensHoldAWindowWideBanner() {
        Activity chapter = openChapter(2).get();
        for (Activity screen : new Activity[]{chapter, openSolutions(chapter)}) {
            LinearLayout llads = screen.findViewById(R.id.llads);
            assertEquals(1, llads.getChildCount());
            assertTrue(llads.getChildAt(0) instanceof AdView);
            // Holds only if the dp round trip loses nothing: at density 1, 320 px stays 320; at
            // 2.625, 1080 px becomes 411 dp and comes back as 1079 px.
            assertEquals(screen.getResources().getDisplayMetrics().widthPixels, llads.getChildAt(0).getWidth());
        }
    }
}
