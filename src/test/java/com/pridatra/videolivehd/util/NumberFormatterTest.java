/*
 * Checks how NumberFormatter shortens counts and trims a trailing ".0".
 */
package com.pridatra.videolivehd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void countsAreShortenedToWanAndYi() {
        // Below ten thousand the fraction is cut off. 12500 is 1.25 万, shown as 1.3; 20000 is 2.0
        // 万, shown as 2. Null or non-numeric input gives an empty string.
        assertEquals("9999", NumberFormatter.formatCount("9999.9"));
        assertEquals("2万", NumberFormatter.formatCount("20000"));
        assertEquals("1.3万", NumberFormatter.formatCount("12500"));
        assertEquals("1.2亿", NumberFormatter.formatCount("123456789"));
        assertEquals("", NumberFormatter.formatCount(null));
        assertEquals("", NumberFormatter.formatCount("many"));
    }

    @Test
    public void onlyAnExactPointZeroIsRemoved() {
        assertEquals("2", NumberFormatter.removeTrailingZero("2.0"));
        assertEquals("2.50", NumberFormatter.removeTrailingZero("2.50"));
    }
}
