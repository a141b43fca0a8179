/*
 * Checks single widget rules inside an opened live room. These are the status overlay for each
 * video status, how pushed online and bamboo counts are formatted, which stream quality is used
 * when the chosen one is missing, and the bounds on danmaku opacity, text size and speed. Rooms
 * are opened through LiveRoomTest.open. DanmakuManagerProbe turns manager settings into the alpha
 * and danmaku values they produce.
 */
package com.pridatra.videolivehd.widgets;

import static com.pridatra.videolivehd.widgets.LiveRoomTest.open;
import static com.pridatra.videolivehd.widgets.LiveRoomTest.text;
import static com.pridatra.videolivehd.widgets.LiveRoomTest.video;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomRulesTest {

    @Before
    public void start() throws Exception {
        ApiStubServer.start();
        Screens.useWifi();
    }

    @Test
    public void videoStatusSetsTheOverlay() throws Exception {
        LiveRoomActivity2 room = open("10001");
        VideoContainerLayout video = video(room);
        View overlay = room.findViewById(R.id.fl_video_status);
        // Status 4 shows the load-failure text with the overlay visible. Status 2 keeps the
        // overlay up, 6 shows the not-yet-live text, 0 the loading text, and of these only 1 hides
        // the overlay.
        video.setVideoStatus(4);
        assertEquals("视频加载失败，点击重试", text(room, R.id.tv_video_status));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        video.setVideoStatus(2);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(2, video.getVideoStatus());
        video.setVideoStatus(6);
        assertEquals("主播还未开播", text(room, R.id.tv_video_status));
        video.setVideoStatus(0);
        assertEquals("视频加载中…", text(room, R.id.tv_video_status));
        video.setVideoStatus(1);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void pushedCountsReplaceTheShownOnes() throws Exception {
        LiveRoomActivity2 room = open("10001");
        LiveRoomDetailLayout detail = (LiveRoomDetailLayout) room.findViewById(R.id.layout_live_room_detail);
        detail.setOnlineNum("50000");
        detail.setBambooNum("2500000");
        // The two counts use different short forms: 50000 online becomes 5万, while 2500000 bamboos
        // become 2.5m.
        assertEquals("5万", text(room, R.id.tv_online_num));
        assertEquals("2.5m", text(room, R.id.tv_bamboo_num));
    }

    @Test
    public void aMissingQualityFallsBackInItsOrder() throws Exception {
        LiveRoomActivity2 odOnly = open("10003");
        // Room 10003 starts on od, and pressing the hd button leaves it on od.
        assertEquals("od", video(odOnly).getAdjustLocalVideoSource());
        odOnly.findViewById(R.id.button_gaoqing).performClick();
        assertEquals("od", video(odOnly).getAdjustLocalVideoSource());

        LiveRoomActivity2 hdAndOd = open("10002");
        // Room 10002 starts on hd and moves to od when button_puqing is pressed; room 10001
        // accepts hd.
        assertEquals("hd", video(hdAndOd).getAdjustLocalVideoSource());
        hdAndOd.findViewById(R.id.button_puqing).performClick();
        assertEquals("od", video(hdAndOd).getAdjustLocalVideoSource());

        LiveRoomActivity2 all = open("10001");
        all.findViewById(R.id.button_gaoqing).performClick();
        assertEquals("hd", video(all).getAdjustLocalVideoSource());
    }

    @Test
    public void danmakuOpacitySizeAndSpeedStayInTheirBounds() throws Exception {
        LiveRoomActivity2 room = open("10001");
        DanmakuManagerProbe probe = new DanmakuManagerProbe(video(room).danmuManager,
                (DanmakuView) room.findViewById(R.id.sv_danmaku), room.findViewById(R.id.sv_danmaku_frame));
        // Index 0 is fully opaque and 40 gives 0.2. Between index 6 here and 10 in LiveRoomTest,
        // the alpha falls from 250/255 to 210/255, which is 10/255 per step.
        assertEquals(1.0f, probe.opacity(0), 0.001);
        assertEquals(250f / 255f, probe.opacity(6), 0.001);
        assertEquals(0.2f, probe.opacity(40), 0.001);
        // A size of -5 gives 12 × 0.4 = 4.8 and a size of 40 gives 48 × 0.4 = 19.2. Speed 0 gives
        // a duration of 12000 and speed 30 gives 500.
        assertEquals(12 * 0.4f, probe.danmakuWith(-5, 0).textSize, 0.001);
        assertEquals(12000, probe.danmakuWith(0, 0).duration.value);
        assertEquals(48 * 0.4f, probe.danmakuWith(40, 30).textSize, 0.001);
        assertEquals(500, probe.danmakuWith(40, 30).duration.value);
    }

    /** Sets the manager's values and reads what they do to the view and a new danmaku. */
    static class DanmakuManagerProbe {
        final com.pridatra.videolivehd.widgets.danmaku.DanmakuManager manager;
        final DanmakuView view;
        final View frame;

        DanmakuManagerProbe(com.pridatra.videolivehd.widgets.danmaku.DanmakuManager manager, DanmakuView view, View frame) {
            this.manager = manager;
            this.view = view;
            this.frame = frame;
        }

        float opacity(int index) {
            manager.setOpacity(index);
            return frame.getAlpha();
        }

        BaseDanmaku danmakuWith(int size, int speed) {
            manager.setTextSize(size);
            manager.updateTimerDelay(speed);
            manager.addDanmaku("hi", true);
            // Each added danmaku is appended to the view's list, so the last one is the one made
            // with the settings just applied.
            return view.danmakus.get(view.danmakus.size() - 1);
        }
    }
}
