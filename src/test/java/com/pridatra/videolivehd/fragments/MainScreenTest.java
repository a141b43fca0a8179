/*
 * Launches WelcomeActivity, MainActivity and ChannelLiveActivity against ApiStubServer and checks
 * the tabs, banners and room lists. Its package-level helpers are shared with the other fragment
 * tests: find picks a fragment by type from the support fragment manager, loaded waits on a
 * ListFragment's loading flag and item count, and footer and names read the adapter. onTab builds
 * on main to launch the activity and move the pager.
 */
package com.pridatra.videolivehd.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.activities.ChannelLiveActivity;
import com.pridatra.videolivehd.activities.MainActivity;
import com.pridatra.videolivehd.activities.WelcomeActivity;
import com.pridatra.videolivehd.models.Banner;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.models.LiveItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** The start, the main screen's tabs and its live lists, a channel's lives. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void startStub() throws Exception {
        ApiStubServer.start();
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the requested type in the manager's order, and subclasses
        // match as well through isInstance.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // An AssertionError turns a missing fragment into a test failure that names the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void loaded(final ListFragment fragment, final int count) throws Exception {
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions matter: the count can match while a further page is still
                // loading, and a finished load can still have the wrong count.
                return !fragment.loading && fragment.adapter.getDataCount() == count;
            }
        }));
    }

    static int footer(ListFragment fragment) {
        // footerType is read from the cast value, so this throws when the adapter has no footer.
        return ((Footer) fragment.adapter.getFooter()).footerType;
    }

    static List<String> names(ListFragment fragment) {
        List<String> names = new ArrayList<>();
        // Every item is cast to LiveItem, so this helper only suits lists of LiveItem or its
        // subtypes.
        for (Object item : fragment.adapter.getItems()) names.add(((LiveItem) item).name);
        return names;
    }

    private MainActivity main() {
        return Screens.launch(MainActivity.class, new Intent());
    }

    private MainActivity onTab(int tab) {
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab);
        return main;
    }

    @Test
    public void startLandsOnMainScreenWithItsTabs() throws Exception {
        final Activity welcome = Screens.launch(WelcomeActivity.class, new Intent());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // WelcomeActivity finishes by itself, and only after that is Screens.next asked
                // for the activity it started.
                return welcome.isFinishing();
            }
        }));
        Activity main = Screens.next(welcome);
        assertTrue(main instanceof MainActivity);
        assertEquals(Arrays.asList("精选", "全部直播", "英雄联盟", "炉石传说", "DOTA2", "守望先锋", "户外直播",
                "星秀", "主机游戏"), Screens.texts(main.findViewById(R.id.tabs)));
    }

    @Test
    public void hotTabShowsBannersAndHotRooms() throws Exception {
        final HotLiveFragment hot = find(main(), HotLiveFragment.class);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the rooms and the banner header because each is filled in
                // separately.
                return hot.adapter.getDataCount() > 0 && ((List) hot.adapter.getHeader()).size() > 0;
            }
        }));
        List<Banner> banners = (List<Banner>) hot.adapter.getHeader();
        assertEquals("今日推荐：英雄联盟直播间 1", banners.get(0).title);
        assertEquals(3, banners.size());
        assertEquals(8, hot.adapter.getDataCount());
        HotLiveItem first = (HotLiveItem) hot.adapter.getItems().get(0);
        assertEquals("10001", first.roomid);
        // The texts are collected from the whole fragment view, so the room name, the nickname and
        // the formatted figure may sit in any of its views.
        assertTrue(Screens.texts(hot.getView()).containsAll(Arrays.asList("英雄联盟直播间 1", "小明", "3.7万")));
    }

    @Test
    public void allLivesLoadTwoPagesThenAppendOnScrollUntilAShortPage() throws Exception {
        ChannelFragment all = find(onTab(1), ChannelFragment.class);
        // The two pages loaded at the start give 20 items, and footer 1 shows that more can
        // follow.
        loaded(all, 20);
        assertEquals(1, footer(all));
        // Scrolling to the last row and then 50 pixels further is what requests page 3.
        all.recyclerView.scrollToPosition(all.adapter.getItemCount() - 1);
        all.recyclerView.smoothScrollBy(0, 50);
        // The third page brings only 7 rooms, so page becomes 3 and footer 3 marks the end of the
        // list.
        loaded(all, 27);
        assertEquals(3, all.page);
        assertEquals(3, footer(all));
        assertEquals("我的世界直播间 27", names(all).get(26));
    }

    @Test
    public void channelTabShowsThatChannelsRooms() throws Exception {
        ChannelByNameFragment lol = find(onTab(2), ChannelByNameFragment.class);
        loaded(lol, 6);
        assertEquals("英雄联盟直播间 6", names(lol).get(5));
        // All six rooms come in the first load, so the list ends at once with footer 3.
        assertEquals(3, footer(lol));
    }

    @Test
    public void channelLiveActivityShowsOneChannelAndHotShowsAllLives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelLiveActivity.class)
                .putExtra("ename", "hearthstone").putExtra("cname", "炉石传说");
        ChannelLiveActivity channel = Screens.launch(ChannelLiveActivity.class, intent);
        ChannelByNameFragment lives = find(channel, ChannelByNameFragment.class);
        loaded(lives, 3);
        assertEquals(Arrays.asList("炉石传说直播间 7", "炉石传说直播间 8", "炉石传说直播间 9"), names(lives));
        // The title is taken from the cname extra.
        assertEquals("炉石传说", channel.getTitle().toString());

        // Reusing the intent with ename "hot" switches to ChannelFragment and the all-lives title,
        // even though cname still holds 炉石传说.
        intent.putExtra("ename", "hot");
        ChannelLiveActivity hot = Screens.launch(ChannelLiveActivity.class, intent);
        loaded(find(hot, ChannelFragment.class), 20);
        assertEquals("全部直播", hot.getTitle().toString());
    }
}
