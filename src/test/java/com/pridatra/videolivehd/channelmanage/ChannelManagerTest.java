/*
 * Exercises ChannelManager's split of the known channels into seven user channels and three
 * others. It also checks that a saved reordering is read back by a second ChannelManager, with the
 * removed channel going to the front of the others. The drag test reorders through
 * DragGridAdapter.exchange and reads the resulting channelList.
 */
package com.pridatra.videolivehd.channelmanage;

import static org.junit.Assert.assertEquals;

import com.pridatra.videolivehd.models.Column;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Maps the columns to their ename values so that whole orderings can be compared as lists.
     */
    private static List<String> enames(List<Column> columns) {
        List<String> names = new ArrayList<>();
        for (Column c : columns) names.add(c.ename);
        return names;
    }

    @Test
    public void userAndOtherChannelsSplitTheKnownOnesAndTheSavedOrderWins() {
        ChannelManager manager = new ChannelManager();
        assertEquals(7, manager.getUserChannels().size());
        assertEquals(java.util.Arrays.asList("danji", "mc", "zhuoyou"), enames(manager.getOtherChannels()));

        // Moves the first channel to the end and then drops the new second one, dota2; after
        // restart, dota2 must head the other channels.
        ArrayList<Column> mine = manager.getUserChannels();
        Column moved = mine.remove(0);
        mine.add(moved);
        mine.remove(1);
        manager.saveUserChannels(mine);
        // A separate instance sees the saved order, so the order is not held only by the first
        // manager object.
        ChannelManager restarted = new ChannelManager();
        assertEquals("hearthstone", restarted.getUserChannels().get(0).ename);
        assertEquals("lol", restarted.getUserChannels().get(5).ename);
        assertEquals(java.util.Arrays.asList("dota2", "danji", "mc", "zhuoyou"), enames(restarted.getOtherChannels()));
    }

    @Test
    public void aDragEndsWithTheChannelAtItsDropPosition() {
        DragGridAdapter adapter = new DragGridAdapter(RuntimeEnvironment.getApplication(), new ChannelManager().getUserChannels());
        // exchange moves rather than swaps: the channel at 0 lands at 3, and the three channels
        // before it each shift up by one.
        adapter.exchange(0, 3);
        assertEquals(java.util.Arrays.asList("hearthstone", "dota2", "overwatch", "lol", "hwzb", "yzdsb", "zhuji"),
                enames(adapter.channelList));
        // Moving from 6 back to 1 puts zhuji at index 1 and shifts the channels in between down by
        // one.
        adapter.exchange(6, 1);
        assertEquals("zhuji", adapter.getColumn(1).ename);
    }
}
