/*
 * Runs one live room. onCreate builds the room state from the intent, binds the video, details,
 * chat and both gift views to it, and fires three tagged requests. Every answer comes back through
 * onResponse and is routed by tag, so tags passed to RoomRequester must match the strings checked
 * there. Room info fills the shared EnterRoomState, starts playback and opens the chat connection,
 * whose items arrive via RoomChatListener. Sends post refresh events; LoginManager answers with
 * changed events, which the handlers here pass to the views.
 */
package com.pridatra.videolivehd.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.events.BamboosNumChanged;
import com.pridatra.videolivehd.events.MaobiNumChanged;
import com.pridatra.videolivehd.events.RefreshBamboos;
import com.pridatra.videolivehd.events.RefreshMaobi;
import com.pridatra.videolivehd.events.SelectBambooNum;
import com.pridatra.videolivehd.models.Message;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.models.info.BambooListInfo;
import com.pridatra.videolivehd.models.info.ChatInfo;
import com.pridatra.videolivehd.models.info.EnterRoomInfo;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.LiveRoomStartupInfo;
import com.pridatra.videolivehd.models.info.PropInfo;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.request.RoomRequester;
import com.pridatra.videolivehd.util.GsonUtils;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.ChatRoomView;
import com.pridatra.videolivehd.widgets.GiftHorizontalListLayout;
import com.pridatra.videolivehd.widgets.GiftPagerLayout;
import com.pridatra.videolivehd.widgets.LiveRoomDetailLayout;
import com.pridatra.videolivehd.widgets.VideoContainerLayout;

import net.garrobex.ConnectionManager;

import de.greenrobot.event.EventBus;

/**
 * A live room: the video with its danmaku and fullscreen controls above the room's details, its
 * chat and its gifts. Opened with the extras idRoom, urlRoom, urlImage and addrStream.
 */
public class LiveRoomActivity2 extends BaseActivity implements ResponseCallback {

    private LiveRoomStartupInfo startupInfo;
    private EnterRoomState enterRoomState;
    private VideoContainerLayout videoContainer;
    private LiveRoomDetailLayout detailLayout;
    private ChatRoomView chatRoom;
    private GiftPagerLayout giftPager;
    private GiftHorizontalListLayout giftList;
    /**
     * Set when a prop or bamboo send starts and cleared on its answer, success or failure; group
     * messages never touch it.
     */
    private boolean sendingBamboosOrProps = false;
    /** Shown with the video's overlay controls in fullscreen. */
    public View fullscreenControlsView;
    /**
     * Reports every answer to this activity's onResponse.
     */
    private final RoomRequester requester = new RoomRequester(this);
    /**
     * Decides which gift view shows the dialog after a prop is sent; only changeFullscreen flips
     * it.
     */
    private boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        Intent intent = getIntent();
        startupInfo = new LiveRoomStartupInfo(intent.getStringExtra("idRoom"), intent.getStringExtra("urlRoom"),
                intent.getStringExtra("urlImage"), intent.getStringExtra("addrStream"));
        // One state object is shared by the video, details and gift views; onRoomInfo updates it
        // in place.
        enterRoomState = new EnterRoomState(startupInfo.idRoom);
        fullscreenControlsView = findViewById(R.id.fl_fullscreen_controls);
        videoContainer = (VideoContainerLayout) findViewById(R.id.layout_video_container);
        detailLayout = (LiveRoomDetailLayout) findViewById(R.id.layout_live_room_detail);
        videoContainer.bindRoom(this, startupInfo, enterRoomState);
        detailLayout.bindRoom(this, enterRoomState);
        chatRoom = (ChatRoomView) findViewById(R.id.layout_chat_room);
        chatRoom.bind(this);
        giftPager = (GiftPagerLayout) findViewById(R.id.layout_gift_pager);
        giftPager.setData(this, enterRoomState, null, null);
        giftList = (GiftHorizontalListLayout) findViewById(R.id.layout_gift_horizontal);
        giftList.setData(this, enterRoomState, null, null);
        EventBus.getDefault().register(this);
        // Each answer is handled on its own tag, independent of the others.
        requester.getRoomInfo(startupInfo.idRoom, "GetRoomInfo");
        requester.getProps(startupInfo.idRoom, "GetProps");
        requester.getBambooList(startupInfo.idRoom, "GetBambooList");
    }

    @Override
    public boolean onResponse(boolean isOk, String response, String tag) {
        // A failed props or bamboo-list answer is dropped without a message, while send and room
        // answers are handled whether they succeed or fail.
        if ("GetProps".equals(tag) && isOk) {
            Result<PropInfo> props = GsonUtils.fromJson(response, new TypeToken<Result<PropInfo>>() {}.getType());
            giftPager.setPropData(props.data);
            giftList.setPropData(props.data);
        } else if ("GetBambooList".equals(tag) && isOk) {
            Result<BambooListInfo> bamboos = GsonUtils.fromJson(response, new TypeToken<Result<BambooListInfo>>() {}.getType());
            giftPager.setBambooData(bamboos.data);
            giftList.setBambooData(bamboos.data);
        } else if ("SendProp".equals(tag) || "SendGiftBamboos".equals(tag) || "SendGroupMsg".equals(tag)) {
            onSent(isOk, response, tag);
        } else if ("GetRoomInfo".equals(tag)) {
            onRoomInfo(isOk, response);
        }
        return false;
    }

    /** A send answered: the balance it paid with is read again, or the error shows. */
    private void onSent(boolean isOk, String response, String tag) {
        // Only prop and bamboo sends set the flag, so only they clear it.
        if (!"SendGroupMsg".equals(tag)) {
            sendingBamboosOrProps = false;
        }
        ResultMsgInfo msgInfo = new ResultMsgInfo();
        // Transport failure is checked first. Next comes a body that fails to read or has a
        // nonzero errno, which shows the server's errmsg. Only success reaches the refresh
        // branches.
        if (!isOk) {
            ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.fail_for_network_error);
        } else if (!msgInfo.read(response, null) || msgInfo.errno != 0) {
            ToastHelper.of(LiveHDApplication.getInstance()).show(msgInfo.errmsg);
        } else if ("SendProp".equals(tag)) {
            // LoginManager re-reads the balances and posts MaobiNumChanged, which refreshes
            // giftList below.
            EventBus.getDefault().post(new RefreshMaobi());
            // The dialog goes on whichever gift view is visible: the horizontal list in
            // fullscreen, the pager otherwise.
            if (fullScreen) {
                giftList.showDialog();
            } else {
                giftPager.showDialog();
            }
        } else if ("SendGiftBamboos".equals(tag)) {
            EventBus.getDefault().post(new RefreshBamboos());
        }
    }

    private void onRoomInfo(boolean isOk, String response) {
        ResultMsgInfo msgInfo = new ResultMsgInfo();
        EnterRoomInfo info = new EnterRoomInfo();
        // parseRoomInfo fills both msgInfo and info. A false result or a failed request sets
        // status 4 and opens no chat.
        if (isOk && RoomRequester.parseRoomInfo(response, msgInfo, info)) {
            enterRoomState.update(true, msgInfo, info);
            detailLayout.bindRoomInfo(enterRoomState);
            videoContainer.updateRoomInfo(enterRoomState);
            // A video still initialising gets status 5 instead of a stream.
            if (info.videoInfo.IsIniting()) {
                setVideoStatus(5);
            } else {
                setVideoStreamOrPlay();
            }
            ChatInfo chat = info.chatInfo;
            // The same groups serve connect and then subscribe, which follows the connect call.
            String[] groups = chat.groups.toArray(new String[0]);
            // RoomChatListener holds this activity and hands it each chat item on the main thread.
            ConnectionManager.getInstance().connect(this, chat.rid, chat.address, groups, chat.sign,
                    chat.authtype, chat.timestamp, new RoomChatListener(this));
            ConnectionManager.getInstance().subscribe(groups);
        } else {
            setVideoStatus(4);
        }
    }

    /** A chat item arrived: it shows in the message list, and chat also as danmaku. */
    void showMessage(Message message) {
        chatRoom.addMessage(message);
        // Types below 3 appear only in the chat list; 3 and above also run across the video.
        if (message.getType() >= 3) {
            videoContainer.sendDanmaku(message.getContentText());
        }
    }

    /** Plays the room in the chosen quality, or the next one it offers; none: not ready. */
    public void setVideoStreamOrPlay() {
        String quality = videoContainer.getAdjustLocalVideoSource();
        // An empty quality means no playable source, and status 6 is set. Otherwise the current
        // player stops before the new address starts, so the old stream ends first.
        if (quality.isEmpty()) {
            setVideoStatus(6);
        } else {
            videoContainer.stopVideo();
            videoContainer.startStream(enterRoomState.mInfoExtend.videoInfo.getStreamAddress(quality));
        }
    }

    public int getVideoStatus() {
        return videoContainer.getVideoStatus();
    }

    public void setVideoStatus(int status) {
        videoContainer.setVideoStatus(status);
    }

    public void stopPlay() {
        videoContainer.stopVideo();
    }

    public void restartPlay() {
        videoContainer.reloadVideo();
    }

    /** Asks for the room again and plays it anew. */
    public void refreshVideo() {
        videoContainer.stopVideo();
        // Status 0 is set while new room info is awaited. Its answer goes through onRoomInfo like
        // the first one, chat connect included.
        setVideoStatus(0);
        requester.getRoomInfo(startupInfo.idRoom, "GetRoomInfo");
    }

    /** Switches between the video above the details and the video alone, in landscape. */
    public void changeFullscreen() {
        // The flag flips first and the branches follow its new value. Entering locks sensor
        // landscape, hides the details and stretches the video. Leaving restores portrait, the
        // dimension height and the status bar.
        fullScreen = !fullScreen;
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            detailLayout.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.enterFullScreenMode();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            detailLayout.setVisibility(View.VISIBLE);
            params.height = getResources().getDimensionPixelSize(R.dimen.video_height);
            videoContainer.exitFullScreenMode();
            // Leaving fullscreen always brings the status bar back, even if hidden controls had
            // removed it.
            setFullScreenState(false);
        }
        // The LayoutParams are edited in place and set back so the new height takes effect.
        videoContainer.setLayoutParams(params);
    }

    /** hide: the status bar goes while the fullscreen controls are hidden. */
    public void setFullScreenState(boolean hide) {
        if (hide) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The danmaku switch changed on the details: the video follows. */
    public void updateDanmuView() {
        videoContainer.refreshDanmuSwitch();
    }

    /** Posts text to the room for the signed-in user; an empty text is not sent. */
    public void sendGroupMsg(String text) {
        // Whitespace-only text is rejected too; non-empty text is sent untrimmed.
        if (text.trim().isEmpty()) return;
        requester.sendGroupMsg(startupInfo.idRoom, text, "SendGroupMsg");
    }

    /** Sends the prop gid to the host, paid with maobi. */
    public void sendPropGift(String gid) {
        sendingBamboosOrProps = true;
        requester.sendProp(gid, startupInfo.idRoom, "SendProp");
    }

    /** Sends amount bamboos to the host. */
    public void sendBamboos(String amount) {
        sendingBamboosOrProps = true;
        // The host rid comes from the room info, so this depends on GetRoomInfo having been
        // answered.
        requester.sendBamboos(amount, String.valueOf(enterRoomState.mInfoExtend.hostInfo.rid),
                startupInfo.idRoom, "SendGiftBamboos");
    }

    public boolean isSendingBamboosOrProps() {
        return sendingBamboosOrProps;
    }

    public void onEventMainThread(SelectBambooNum event) {
        // The chosen amount goes to both the video overlay and the details, each keeping its own
        // copy.
        videoContainer.setDefaultBambooNum(event.bambooNum);
        detailLayout.setDefaultBambooNum(event.bambooNum);
    }

    public void onEventMainThread(BamboosNumChanged event) {
        videoContainer.refreshBamboos();
        giftList.refreshBamboos();
    }

    public void onEventMainThread(MaobiNumChanged event) {
        giftList.refreshMaobi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoContainer.onResume();
    }

    @Override
    protected void onPause() {
        // The player pauses before the framework's onPause, mirroring onResume, where it resumes
        // after.
        videoContainer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no EventBus event reaches views being torn down. The chat
        // connection closes and open gift dialogs are dismissed before the player is released.
        EventBus.getDefault().unregister(this);
        ConnectionManager.getInstance().disconnect();
        giftPager.dismissDialog();
        giftList.dismissDialog();
        videoContainer.onDestroy();
        super.onDestroy();
    }
}
