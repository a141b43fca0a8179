/*
 * Drives the channel list, channel management, followed rooms and search against ApiStubServer,
 * reusing find, loaded and names from MainScreenTest. Each test launches its activity through
 * Screens and waits with until for loading or layout to finish before clicking or touching views.
 * The drag test counts views on the window-manager shadow to see the floating image appear and go.
 * The follow test changes server state with a direct HTTP call carrying the app's cookie, then
 * posts FollowStateChanged on the EventBus so the live list reloads.
 */
package com.pridatra.videolivehd.fragments;

import static com.pridatra.videolivehd.fragments.MainScreenTest.find;
import static com.pridatra.videolivehd.fragments.MainScreenTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.account.AccountTest;
import com.pridatra.videolivehd.account.CookieContiner;
import com.pridatra.videolivehd.activities.ChannelLiveActivity;
import com.pridatra.videolivehd.activities.ChannelManageActivity;
import com.pridatra.videolivehd.activities.ChannelsListActivity;
import com.pridatra.videolivehd.activities.MainActivity;
import com.pridatra.videolivehd.activities.SearchActivity;
import com.pridatra.videolivehd.activities.ViewingHistoryActivity;
import com.pridatra.videolivehd.events.FollowStateChanged;
import com.pridatra.videolivehd.models.SearchLiveItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubs.ApiStubServer;

/** All channels, managing my channels, followed rooms, search. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsAndSearchTest {

    @Before
    public void startStub() throws Exception {
        ApiStubServer.start();
    }

    /**
     * Wraps Screens.runUntil in assertTrue so that a condition which never holds fails the test
     * instead of passing silently.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        assertTrue(Screens.runUntil(done));
    }

    @Test
    public void channelListOpensTheTappedChannel() throws Exception {
        ChannelsListActivity channels = Screens.launch(ChannelsListActivity.class, new Intent());
        final AllChannelsFragment all = find(channels, AllChannelsFragment.class);
        // loaded only waits for the adapter's 10 entries, while a click needs laid-out children,
        // hence the second wait.
        loaded(all, 10);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return all.recyclerView.getChildCount() > 1;
            }
        });
        all.recyclerView.getChildAt(1).performClick();
        // getNextStartedActivity returns the Intent the click asked to start without running that
        // activity, so only its target and extras are checked.
        Intent opened = shadowOf(channels).getNextStartedActivity();
        assertEquals(ChannelLiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("hearthstone", opened.getStringExtra("ename"));
        assertEquals("炉石传说", opened.getStringExtra("cname"));
    }

    @Test
    public void movedChannelsAreSavedAndTheMainTabsFollow() throws Exception {
        // MainActivity is launched first so that it is still alive when channel management closes
        // and can rebuild its tabs.
        final MainActivity main = Screens.launch(MainActivity.class, new Intent());
        ActivityController<ChannelManageActivity> controller =
                Robolectric.buildActivity(ChannelManageActivity.class).setup();
        final ChannelManageFragment manage = find(controller.get(), ChannelManageFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return manage.userGridView.getChildCount() == 7 && manage.otherGridView.getChildCount() == 3;
            }
        });
        // Tapping a user channel moves it to the other grid, and the wait covers the move
        // animation as well as the counts becoming 6 and 4.
        tap(manage.userGridView, 0);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return !manage.isAnimating && manage.otherAdapter.getCount() == 4 && manage.userAdapter.getCount() == 6;
            }
        });
        // The moved channel is appended after the three existing other channels, at index 3.
        assertEquals("英雄联盟", manage.otherAdapter.getColumn(3).cname);
        // A second tap is refused with a toast because six channels is the minimum, so the user
        // count stays at 6.
        tap(manage.userGridView, 0);
        assertEquals("至少保留6个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(6, manage.userAdapter.getCount());

        // Closing the management screen is what the main tabs react to: eight pages are the two
        // leading tabs plus the six remaining channels.
        controller.pause().stop().destroy();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount() == 8;
            }
        });
        // With the first channel removed, index 2, the first channel tab, now shows 炉石传说.
        assertEquals("炉石传说", Screens.texts(main.findViewById(R.id.tabs)).get(2));
    }

    @Test
    public void aCancelledDragTakesItsFloatingImageAway() throws Exception {
        final ChannelManageActivity activity = Screens.launch(ChannelManageActivity.class, new Intent());
        final ChannelManageFragment manage = find(activity, ChannelManageFragment.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return manage.userGridView.getChildCount() > 1;
            }
        });
        // Windows are counted before the touch so the check stays relative to any views already
        // attached.
        final int before = windows(activity);
        View cell = manage.userGridView.getChildAt(1);
        // The touch lands on the centre of the second cell, using its left and top edges plus half
        // its width and height.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // No ACTION_UP is sent, so the press stays held while the next wait runs.
        manage.userGridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // the long press lifts the cell into a floating window
        until(new Callable<Boolean>() {
            public Boolean call() {
                return windows(activity) == before + 1;
            }
        });
        // ACTION_CANCEL ends the drag, and the window count must drop back at once, with no wait
        // in between.
        manage.userGridView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        assertEquals(before, windows(activity));
    }

    private static int windows(Context activity) {
        // Reads the views held by the Robolectric window-manager shadow; the floating drag image
        // adds one to this count.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
    }

    private static void tap(GridView grid, int position) {
        // performItemClick calls the grid's item-click handling directly, passing the position as
        // the id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void followedRoomsAreSplitByLiveAndReloadWhenAFollowChanges() throws Exception {
        // The follow lists and the direct follow request below both rely on the signed-in session.
        AccountTest.signIn();
        ViewingHistoryActivity history = Screens.launch(ViewingHistoryActivity.class, new Intent());
        final FollowFragment live = find(history, FollowFragment.class);
        loaded(live, 2);
        assertEquals(Arrays.asList("英雄联盟直播间 1", "英雄联盟直播间 5"), MainScreenTest.names(live));
        ((ViewPager) history.findViewById(R.id.pager)).setCurrentItem(1);
        FollowFragment offline = (FollowFragment) history.getSupportFragmentManager().getFragments().get(1);
        loaded(offline, 2);
        assertEquals("桌游直播间 28", MainScreenTest.names(offline).get(0));

        HttpURLConnection follow = (HttpURLConnection) new URL(
                "http://api.streaming.example/ajax_follow_room?roomid=10002&follow=1").openConnection();
        // The request carries the cookie header the app holds, so the follow is made for the
        // signed-in user.
        follow.setRequestProperty("Cookie", CookieContiner.getCookieHeaderMap().get("Cookie"));
        assertEquals(200, follow.getResponseCode());
        // Posting FollowStateChanged is what the live list must react to: after following room
        // 10002, it has to reload to three rooms.
        EventBus.getDefault().post(new FollowStateChanged());
        loaded(live, 3);
    }

    @Test
    public void searchShowsMatchingRoomsAndKeepsTheKeyword() throws Exception {
        final SearchActivity search = Screens.launch(SearchActivity.class, new Intent());
        // Whitespace-only input is rejected, so keyword is not set.
        search.search("  ");
        assertNull(search.keyword);
        ((EditText) search.findViewById(R.id.et_search)).setText("英雄");
        search.findViewById(R.id.btn_search).performClick();
        // After the button click, the results fragment is the first one in the fragment manager.
        final SearchFragment results = (SearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        loaded(results, 6);
        List<SearchLiveItem> rooms = results.adapter.getItems();
        assertEquals("10001", rooms.get(0).roomid);
        assertEquals("小明", rooms.get(0).nickname);
        // The records panel is hidden while results show, yet the keyword has already been stored
        // as the single record.
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_records).getVisibility());
        LinearLayout records = (LinearLayout) search.findViewById(R.id.ll_records);
        assertEquals(1, records.getChildCount());
        assertEquals("英雄", ((TextView) records.getChildAt(0)).getText().toString());
    }
}
