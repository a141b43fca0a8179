/*
 * Checks how ViewTypeAdapter maps positions. A header takes position 0 and shifts every item by
 * one, a footer sits after the last item, and getDataCount keeps counting items only. Items,
 * header and footer report view types -1, -2 and -3, and both the constructor and setItems reject
 * bad arguments with IllegalArgumentException.
 */
package com.pridatra.videolivehd.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridatra.videolivehd.adapter.ViewTypeAdapter;
import com.pridatra.videolivehd.models.Footer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterRecyclerAdapterTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets an empty adapter; the
     * second constructor argument must not be negative, as the last test shows.
     */
    private final ViewTypeAdapter<String, String, Footer> adapter =
            new ViewTypeAdapter<>(RuntimeEnvironment.getApplication(), 1);

    @Test
    public void headerItemsAndFooterTakeTheirPositions() {
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(3, adapter.getItemCount());
        assertEquals("a", adapter.getItem(0));
        // With no header set, position 0 is the first item and its view type is -1.
        assertEquals(-1, adapter.getItemViewType(0));

        adapter.setHeader("banners");
        adapter.setFooter(new Footer(Footer.FOOTER_LOADMORE));
        // The five rows are the header, three items and the footer, while getDataCount still
        // reports only the three items.
        assertEquals(5, adapter.getItemCount());
        assertEquals(3, adapter.getDataCount());
        assertTrue(adapter.isHeaderPosition(0));
        assertEquals(-2, adapter.getItemViewType(0));
        assertEquals("a", adapter.getItem(1));
        assertEquals("c", adapter.getItem(3));
        assertTrue(adapter.isFooterPosition(4));
        assertEquals(-3, adapter.getItemViewType(4));

        // Appending one item moves the footer from position 4 to 5, because the footer index is
        // one header plus four items.
        adapter.addItems(Arrays.asList("d"));
        assertFalse(adapter.isFooterPosition(4));
        assertTrue(adapter.isFooterPosition(5));

        // Setting the header to null removes it, so the items shift back and "a" is at position 0
        // again.
        adapter.setHeader(null);
        assertFalse(adapter.isHeaderPosition(0));
        assertEquals("a", adapter.getItem(0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullItemsAreRefused() {
        adapter.setItems(null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeViewTypeIsRefused() {
        new ViewTypeAdapter<String, String, Footer>(RuntimeEnvironment.getApplication(), -1);
    }
}
