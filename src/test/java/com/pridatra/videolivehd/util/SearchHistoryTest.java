/*
 * Checks that SearchHistory keeps the eight newest keywords, newest first, and matches repeats
 * ignoring case. It also checks that the list persists, since a new instance reads the same list
 * back.
 */
package com.pridatra.videolivehd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keywordsMoveToTheFrontIgnoringCaseKeepEightAndSurviveAReload() {
        SearchHistory history = new SearchHistory();
        // An empty keyword is refused with false.
        assertFalse(history.addKeyword(""));
        for (int i = 1; i <= 9; i++) history.addKeyword("k" + i);
        assertEquals(8, history.getKeywords().size());
        assertEquals("k9", history.getKeywords().get(0));
        assertFalse(history.getKeywords().contains("k1"));
        // K5 matches the stored k5 ignoring case: the old entry is removed and the new spelling
        // goes first, so the size stays 8.
        history.addKeyword("K5");
        assertEquals(Arrays.asList("K5", "k9", "k8"), history.getKeywords().subList(0, 3));
        assertEquals(8, history.getKeywords().size());

        assertEquals(history.getKeywords(), new SearchHistory().getKeywords());
        assertTrue(history.clearKeywords());
        assertTrue(new SearchHistory().getKeywords().isEmpty());
    }
}
