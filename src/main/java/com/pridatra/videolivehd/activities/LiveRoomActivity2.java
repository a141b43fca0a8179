package com.pridatra.videolivehd.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.events.BamboosNumChanged;
import com.pridatra.videolivehd.events.SelectBambooNum;
import com.pridatra.videolivehd.models.info.EnterRoomInfo;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.LiveRoomStartupInfo;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.request.RoomRequester;
import com.pridatra.videolivehd.widgets.LiveRoomDetailLayout;
import com.pridatra.videolivehd.widgets.VideoContainerLayout;

import de.greenrobot.event.EventBus;

/**
 * A live room: the video with its danmaku and fullscreen controls above the room's details. Opened
 * with the extras idRoom, urlRoom, urlImage and addrStream.
 */
public class LiveRoomActivity2 extends BaseActivity implements ResponseCallback {

    private LiveRoomStartupInfo startupInfo;
    private EnterRoomState enterRoomState;
    private VideoContainerLayout videoContainer;
    private LiveRoomDetailLayout detailLayout;
    /** Shown with the video's overlay controls in fullscreen. */
    public View fullscreenControlsView;
    private final RoomRequester requester = new RoomRequester(this);
    private boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        Intent intent = getIntent();
        startupInfo = new LiveRoomStartupInfo(intent.getStringExtra("idRoom"), intent.getStringExtra("urlRoom"),
                intent.getStringExtra("urlImage"), intent.getStringExtra("addrStream"));
        enterRoomState = new EnterRoomState(startupInfo.idRoom);
        fullscreenControlsView = findViewById(R.id.fl_fullscreen_controls);
        videoContainer = (VideoContainerLayout) findViewById(R.id.layout_video_container);
        detailLayout = (LiveRoomDetailLayout) findViewById(R.id.layout_live_room_detail);
        videoContainer.bindRoom(this, startupInfo, enterRoomState);
        detailLayout.bindRoom(this, enterRoomState);
        EventBus.getDefault().register(this);
        requester.getRoomInfo(startupInfo.idRoom, "GetRoomInfo");
    }

    @Override
    public boolean onResponse(boolean isOk, String response, String tag) {
        ResultMsgInfo msgInfo = new ResultMsgInfo();
        EnterRoomInfo info = new EnterRoomInfo();
        if (isOk && RoomRequester.parseRoomInfo(response, msgInfo, info)) {
            enterRoomState.update(true, msgInfo, info);
            detailLayout.bindRoomInfo(enterRoomState);
            videoContainer.updateRoomInfo(enterRoomState);
            if (info.videoInfo.IsIniting()) {
                setVideoStatus(5);
            } else {
                setVideoStreamOrPlay();
            }
        } else {
            setVideoStatus(4);
        }
        return false;
    }

    /** Plays the room in the chosen quality, or the next one it offers; none: not ready. */
    public void setVideoStreamOrPlay() {
        String quality = videoContainer.getAdjustLocalVideoSource();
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
        setVideoStatus(0);
        requester.getRoomInfo(startupInfo.idRoom, "GetRoomInfo");
    }

    /** Switches between the video above the details and the video alone, in landscape. */
    public void changeFullscreen() {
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
            setFullScreenState(false);
        }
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

    public void sendGroupMsg(String text) {
    }

    public void onEventMainThread(SelectBambooNum event) {
        videoContainer.setmDefaultBambooNum(event.bambooNum);
        detailLayout.setmDefaultBambooNum(event.bambooNum);
    }

    public void onEventMainThread(BamboosNumChanged event) {
        videoContainer.refreshBamboos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoContainer.onResume();
    }

    @Override
    protected void onPause() {
        videoContainer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        videoContainer.onDestroy();
        super.onDestroy();
    }
}
