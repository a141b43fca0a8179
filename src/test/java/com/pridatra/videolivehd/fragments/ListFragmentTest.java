/*
 * Opens ChannelLiveActivity with a chosen ename and switches ApiStubServer.failWith between loads
 * to drive a ListFragment through paging, failure, retry, refresh and an empty result. The
 * assertions read the fragment's page, hasMore, loading flag, footer type and its error, loading
 * and empty views. A failWith of 500 makes the stub refuse requests and 0 lets them through again.
 */
package com.pridatra.videolivehd.fragments;

import static com.pridatra.videolivehd.fragments.MainScreenTest.find;
import static com.pridatra.videolivehd.fragments.MainScreenTest.footer;
import static com.pridatra.videolivehd.fragments.MainScreenTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.activities.ChannelLiveActivity;
import com.pridatra.videolivehd.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** The request types, footers, error and empty views of the live lists. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    private ApiStubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = ApiStubServer.start();
    }

    private ListFragment open(String ename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelLiveActivity.class)
                .putExtra("ename", ename).putExtra("cname", ename);
        ChannelLiveActivity activity = Screens.launch(ChannelLiveActivity.class, intent);
        // Only "hot" is shown by ChannelFragment; every other ename goes to ChannelByNameFragment.
        return "hot".equals(ename) ? find(activity, ChannelFragment.class)
                : find(activity, ChannelByNameFragment.class);
    }

    private static void settled(final ListFragment fragment) throws Exception {
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits on the loading flag alone, for cases where the item count does not change,
                // such as a failed page.
                return !fragment.loading;
            }
        }));
    }

    @Test
    public void failedNextPageStepsBackWithAnErrorFooterAndRefreshReplaces() throws Exception {
        ListFragment all = open("hot");
        // Twenty items means two pages are already loaded, so the next request is for page 3.
        loaded(all, 20);
        stub.failWith = 500;
        all.loadNextPage();
        settled(all);
        // After the failed request for page 3, page steps back to 2, hasMore stays true and footer
        // 2 replaces any toast, while the 20 items are kept.
        assertEquals(2, all.page);
        assertEquals(2, footer(all));
        assertTrue(all.hasMore);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(20, all.adapter.getDataCount());

        stub.failWith = 0;
        // The retry asks for page 3 again and gets 7 rooms, a short page, so hasMore becomes
        // false.
        all.loadNextPage();
        loaded(all, 27);
        assertFalse(all.hasMore);

        // onRefresh replaces the list rather than appending to it: the count drops from 27 to 20
        // and the footer returns to 1.
        all.onRefresh();
        loaded(all, 20);
        assertEquals(1, footer(all));
    }

    @Test
    public void failedFirstLoadShowsTheErrorViewAndItsTapRetries() throws Exception {
        // Set before launch so that the very first load fails.
        stub.failWith = 500;
        ListFragment lol = open("lol");
        settled(lol);
        assertEquals(View.VISIBLE, lol.errorView.getVisibility());
        assertEquals(View.GONE, lol.loadingView.getVisibility());
        // Unlike a failed later page, a failed first load shows both a toast and the error view.
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());

        stub.failWith = 0;
        // Tapping the error view retries the load; 6 rooms arrive and the error view is hidden
        // again.
        lol.errorView.performClick();
        loaded(lol, 6);
        assertEquals(View.GONE, lol.errorView.getVisibility());
    }

    @Test
    public void failedHotTabShowsTheErrorViewAndItsTapReloadsBannersAndRooms() throws Exception {
        stub.failWith = 500;
        final HotLiveFragment hot = find(Screens.launch(MainActivity.class, new Intent()), HotLiveFragment.class);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // errorView can be null, as the empty-channel test asserts, so it is checked
                // before its visibility is read.
                return hot.errorView != null && hot.loadingView.getVisibility() == View.GONE;
            }
        }));
        assertEquals(View.VISIBLE, hot.errorView.getVisibility());

        stub.failWith = 0;
        hot.errorView.performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Recovery needs both parts to arrive: eight rooms and a header of three banners.
                return hot.adapter.getDataCount() == 8 && ((List) hot.adapter.getHeader()).size() == 3;
            }
        }));
        assertEquals(View.GONE, hot.errorView.getVisibility());
    }

    @Test
    public void aChannelWithoutRoomsShowsTheEmptyView() throws Exception {
        ListFragment none = open("nobody");
        settled(none);
        // A channel with no rooms shows the empty view, leaves errorView null and ends with footer
        // 3.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertNull(none.errorView);
        assertEquals(3, footer(none));
    }
}
