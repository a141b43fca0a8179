/*
 * Covers the live room as a user meets it. That means opening a room from the hot list, playback
 * and quality switching, the fullscreen controls, following and unfollowing, sending chosen
 * bamboos, and the danmaku settings that carry over to the next room. The static helpers open,
 * video and text are also used by the other widget tests. Every test starts a fresh ApiStubServer
 * on wifi.
 */
package com.pridatra.videolivehd.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.Screens;
import com.pridatra.videolivehd.account.AccountTest;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.activities.LoginActivity;
import com.pridatra.videolivehd.activities.MainActivity;
import com.pridatra.videolivehd.activities.SelectBambooNumActivity;
import com.pridatra.videolivehd.fragments.HotLiveFragmentAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/** The live room, follow, bamboos, danmaku settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Kept so a test can make later requests fail through failWith.
     */
    private ApiStubServer stub;

    @Before
    public void start() throws Exception {
        stub = ApiStubServer.start();
        Screens.useWifi();
    }

    static LiveRoomActivity2 open(String roomId) throws Exception {
        // The room is chosen by idRoom alone; the other extras are passed empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity2.class)
                .putExtra("idRoom", roomId).putExtra("urlRoom", "").putExtra("urlImage", "").putExtra("addrStream", "");
        final LiveRoomActivity2 room = Screens.launch(LiveRoomActivity2.class, intent);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                int status = room.getVideoStatus();
                // Waits for a settled status: 1 is playing with the overlay hidden, while 5 and 6
                // both show the not-yet-live text, so a room that never goes live still returns.
                return status == 1 || status == 5 || status == 6;
            }
        }));
        return room;
    }

    static VideoContainerLayout video(Activity room) {
        return (VideoContainerLayout) room.findViewById(R.id.layout_video_container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aListRowOpensTheRoomWhichPlaysAndSwitchesQuality() throws Exception {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        final View row = HotLiveFragmentAccess.firstRow(main);
        row.performClick();
        // Screens.next takes the activity that the row click started, which is then treated as the
        // live room.
        Activity opened = Screens.next(main);
        final LiveRoomActivity2 room = (LiveRoomActivity2) opened;
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return room.getVideoStatus() == 1;
            }
        }));
        assertEquals("小明", text(room, R.id.tv_host_name));
        assertEquals("英雄联盟", text(room, R.id.tv_live_name));
        assertEquals("英雄联盟直播间 1", text(room, R.id.tv_full_title));
        // The online count appears in the short 万 form with one decimal.
        assertEquals("3.7万", text(room, R.id.tv_online_num));
        assertEquals(View.GONE, room.findViewById(R.id.fl_video_status).getVisibility());

        room.findViewById(R.id.btn_select_video_src).performClick();
        room.findViewById(R.id.button_puqing).performClick();
        assertEquals("普清", text(room, R.id.btn_select_video_src));
        // Choosing a quality restarts loading at once with status 0, and the wait then sees
        // playback resume at status 1.
        assertEquals(0, room.getVideoStatus());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return room.getVideoStatus() == 1;
            }
        }));

        LiveRoomActivity2 notLive = open("10028");
        // Room 10028 settles on status 5, with the not-yet-live text on the overlay.
        assertEquals(5, notLive.getVideoStatus());
        assertEquals("主播还未开播", text(notLive, R.id.tv_video_status));
    }

    @Test
    public void fullscreenControlsHideAfterFiveQuietSecondsAndATapBringsThemBack() throws Exception {
        final LiveRoomActivity2 room = open("10001");
        // The zoom button enters fullscreen, which hides the detail panel and shows the fullscreen
        // controls.
        room.findViewById(R.id.iv_zoom).performClick();
        final View controls = room.findViewById(R.id.rl_fullscreen_controls);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.layout_live_room_detail).getVisibility());
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return controls.getVisibility() == View.INVISIBLE;
            }
        }));
        // A tap on the danmaku layer brings the hidden controls back at once, without waiting.
        room.findViewById(R.id.sv_danmaku).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Back leaves fullscreen and shows the detail panel again.
        room.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_live_room_detail).getVisibility());
    }

    @Test
    public void followAsksToSignInThenFollowsAndUnfollowsAfterConfirming() throws Exception {
        LiveRoomActivity2 signedOut = open("10010");
        signedOut.findViewById(R.id.tv_follow).performClick();
        // Signed out, follow only starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AccountTest.signIn();
        final LiveRoomActivity2 room = open("10010");
        final TextView fans = (TextView) room.findViewById(R.id.tv_follow_num);
        final String before = fans.getText().toString();
        // The follow request is awaited until the label reads 已关注, and the fan count must then be
        // one higher.
        room.findViewById(R.id.tv_follow).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(room, R.id.tv_follow).equals("已关注");
            }
        }));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(fans.getText().toString()));

        // Following again asks for confirmation in a popup; its ok button unfollows, restoring the
        // label and the original count.
        room.findViewById(R.id.tv_follow).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(room, R.id.tv_follow).equals("关注");
            }
        }));
        assertEquals(before, fans.getText().toString());
    }

    @Test
    public void chosenBamboosAreSentAndTheBalanceFalls() throws Exception {
        final int balance = Integer.parseInt(AccountTest.signIn().GetUserInfo().bamboos);
        final LiveRoomActivity2 room = open("10001");
        room.findViewById(R.id.tv_choose_bamboos).performClick();
        // The chooser intent carries the current choice, 100, in the data extra.
        Intent choose = shadowOf(room).getNextStartedActivity();
        assertEquals(100, choose.getIntExtra("data", 0));
        // The started activity is only recorded, so it is launched here with the captured intent.
        SelectBambooNumActivity select = Screens.launch(SelectBambooNumActivity.class, choose);
        GridView grid = (GridView) select.findViewById(R.id.gv_bamboos);
        // A wait that never succeeds just runs the looper to its limit, so the grid lays out its
        // children; the result is ignored.
        Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        });
        // The second entry is 520: picking it finishes the chooser, and both room labels then show
        // x520.
        grid.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals("x520", text(room, R.id.tv_choose_bamboos));
        assertEquals("x520", text(room, R.id.tv_full_choose_bamboos));

        room.findViewById(R.id.btn_send_bamboos).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The fullscreen balance must drop by the 520 sent, and the login manager's copy
                // must match it.
                return text(room, R.id.tv_full_my_bamboos).equals(String.valueOf(balance - 520));
            }
        }));
        assertEquals(String.valueOf(balance - 520), LiveHDApplication.getLoginManager().GetUserInfo().bamboos);

        // From here on, every request gets a 500, so the second send fails.
        stub.failWith = 500;
        room.findViewById(R.id.btn_send_bamboos).performClick();
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends when the send button is enabled again after the failed send, and
                // the network-error toast is checked then.
                return room.findViewById(R.id.btn_send_bamboos).isEnabled();
            }
        }));
        assertEquals("网络错误，发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void danmakuSettingsActAndAreRestoredInTheNextRoom() throws Exception {
        LiveRoomActivity2 room = open("10001");
        VideoContainerLayout video = video(room);
        ((SeekBar) room.findViewById(R.id.seekbar_danmu_transparency)).setProgress(10);
        // Progress 10 gives the danmaku frame an alpha of 210/255.
        assertEquals(210f / 255f, room.findViewById(R.id.sv_danmaku_frame).getAlpha(), 0.001);
        room.findViewById(R.id.btn_danmu_settings).performClick();
        room.findViewById(R.id.iv_danmu_pos_top).performClick();
        // Choosing a position closes the settings panel.
        assertEquals(View.GONE, room.findViewById(R.id.layout_danmu_settings).getVisibility());
        room.findViewById(R.id.btn_full_danmu_switch).performClick();
        // Switching danmaku off makes the layer invisible, keeping its space, and pauses the
        // manager.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.sv_danmaku).getVisibility());
        assertTrue(video.danmuManager.isPaused());

        LiveRoomActivity2 next = open("10004");
        // The next room restores all three choices: the transparency progress, the top position,
        // and the off switch, whose label now offers to turn danmaku on.
        assertEquals(10, ((SeekBar) next.findViewById(R.id.seekbar_danmu_transparency)).getProgress());
        assertTrue(next.findViewById(R.id.iv_danmu_pos_top).isActivated());
        assertEquals("开启弹幕", text(next, R.id.btn_full_danmu_switch));
        assertEquals(View.INVISIBLE, next.findViewById(R.id.sv_danmaku).getVisibility());
    }
}
