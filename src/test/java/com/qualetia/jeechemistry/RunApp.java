/*
 * Opens one chapter through AppDriver and prints its title, such as "Ch_2, 1/8"; the chapter
 * number comes from a system property.
 */
package com.qualetia.jeechemistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, taps the chapter given as -Dchapter (default 2) on the launcher,
 * and prints the title that the chapter screen then shows.
 * Run: mvn -q test -Dtest=RunApp -Dchapter=2
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        // A non-numeric value throws NumberFormatException.
        int chapter = Integer.parseInt(System.getProperty("chapter", "2"));
        System.out.println(AppDriver.openChapter(chapter).get().getTitle());
    }
}
