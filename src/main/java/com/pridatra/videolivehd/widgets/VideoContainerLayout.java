/*
 * Hosts the live video player with its fullscreen overlay: controls, chat input, bamboo gifting,
 * stream-quality choice and danmaku settings. The constructors find and wire the views, but
 * playback and danmaku need bindRoom, which stores the activity and room state, starts the stream
 * and applies the saved danmaku settings, so bindRoom must run before anything that touches
 * liveRoomActivity. Clicks, seek bars and taps on the danmaku layer all come into this class, and
 * most settings changes are both applied to the DanmakuManager and saved in DanmuSettings.
 * videoStatus ties the lifecycle together: onPause stops only a loading or playing stream and
 * marks it stopped, and onResume reloads only that stopped state. Timed work runs on the
 * main-thread handler, which onDestroy clears.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.activities.SelectBambooNumActivity;
import com.pridatra.videolivehd.events.RefreshBamboos;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.request.RoomRequester;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.LiveRoomStartupInfo;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.models.info.RtmpDispatchInfo;
import com.pridatra.videolivehd.models.info.VideoInfo;
import com.pridatra.videolivehd.util.DanmuSettings;
import com.pridatra.videolivehd.util.KeyboardUtils;
import com.pridatra.videolivehd.util.Logger;
import com.pridatra.videolivehd.util.NetworkUtils;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.danmaku.DanmakuManager;
import com.pridatra.videolivehd.widgets.danmaku.DanmakuTapListener;
import com.pridatra.videolivehd.widgets.media.IjkVideoView;

public class VideoContainerLayout extends RelativeLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, ResponseCallback, DanmakuTapListener {

	/**
	 * Set by bindRoom and null until then, so methods that use it must not run before bindRoom.
	 */
	LiveRoomActivity2 liveRoomActivity;
	private LiveRoomStartupInfo startupInfo;
	private EnterRoomState enterRoomState;

    /**
     * Player view; initVideoView attaches its error, completion and info listeners.
     */
    IjkVideoView videoView;

    private TextView tvVideoStatus;

    private TextView tvMyBamboos;
    private Button buttonChaoqing;
    private Button buttonGaoqing;
    private Button buttonPuqing;
    private TextView tvSelectBamboos;

    private Button btnDanmuSwitch;

    private LinearLayout svDanmakuFrame;
    private SeekBar seekBarDanmuTransparency;
    private SeekBar seekBarDanmuFontSize;
    private SeekBar seekBarDanmuSpeed;
    private SeekBar seekBarScreenLight;
    private ImageView ivDanmuPosTop;
    private ImageView ivDanmuPosBottom;
    private ImageView ivDanmuPosFull;

    private ImageButton btnPlayOrPause;
    private ImageButton refreshButton;

	// 0 loading, 1 playing, 2 stopped, 4 error, 5/6 not ready
	private int videoStatus = -1;
	/**
	 * Bamboo count sent by the gift button and passed to the selection screen;
	 * setDefaultBambooNum replaces it.
	 */
	private int defaultBambooNum = 100;

	/**
	 * Holds one of the RtmpDispatchInfo STREAM constants and is compared with ==, so only those
	 * constants themselves may be assigned here.
	 */
	private String streamType = RtmpDispatchInfo.STREAM_SD;

	/**
	 * Created with the field, so it exists before initDanmuViews attaches it to the danmaku frame.
	 */
	final DanmakuManager danmuManager = new DanmakuManager();

	/**
	 * Sends network requests with this layout as the callback, so their results arrive in
	 * onResponse.
	 */
	private final RoomRequester requester = new RoomRequester(this);

    EditText etFullChat;
    private View rlBottomBamboos;

    private TextView tvFullTitle;
    private Button selectVideoSrcButton;
    private Button sendMsgButton;
    private Button sendBamboosButton;
    private View llBottomChat;
    private View flVideoStatus;

    View rlFullscreenControls;
    View llBufferingIndicator;
    View layoutDanmuSettings;
    View layoutSelectVideoSource;

    /**
     * Main-thread handler for the start check and the auto-hide tasks; onDestroy removes its
     * pending work and sets it to null.
     */
    Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Time of the last control interaction, stamped in initViews and each time scheduleAutoHide
	 * posts a new timer.
	 */
	long lastActivityTime = 0;
	/**
	 * True between enterFullScreenMode and exitFullScreenMode; onSingleClick ignores taps while it
	 * is false.
	 */
	private boolean fullScreen = false;
	boolean chatInputTouched = false;

	/**
	 * Every constructor inflates and wires the views right away, so the view fields are non-null
	 * once construction ends.
	 */
	public VideoContainerLayout(Context context) {
		super(context);
		initViews();
	}

	public VideoContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public VideoContainerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	@TargetApi(21)
    public VideoContainerLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * Inflates the layout into this view, looks up each child and makes this class the click
	 * listener for most of them; the chat box gets its own touch and editor-action listeners. The
	 * stream buttons are synced only after the source button and all three quality buttons have
	 * been found.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.layout_video_container, this);
        videoView = (IjkVideoView) findViewById(R.id.surface_view);
        tvVideoStatus = (TextView) findViewById(R.id.tv_video_status);
        flVideoStatus = findViewById(R.id.fl_video_status);
        flVideoStatus.setOnClickListener(this);
        llBufferingIndicator = findViewById(R.id.ll_buffering_indicator);
        rlFullscreenControls = findViewById(R.id.rl_fullscreen_controls);
        layoutDanmuSettings = findViewById(R.id.layout_danmu_settings);
        layoutSelectVideoSource = findViewById(R.id.layout_select_video_source);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_danmu_settings).setOnClickListener(this);
        tvFullTitle = (TextView) findViewById(R.id.tv_full_title);
        btnPlayOrPause = (ImageButton) findViewById(R.id.btn_full_play_or_pause);
        btnPlayOrPause.setOnClickListener(this);
        refreshButton = (ImageButton) findViewById(R.id.btn_full_refresh);
        refreshButton.setOnClickListener(this);

        etFullChat = (EditText) findViewById(R.id.et_full_chat);
        etFullChat.setOnTouchListener(new TouchHideListener(this));
        etFullChat.setOnEditorActionListener(new SendMessageListener(this));
        sendMsgButton = (Button) findViewById(R.id.btn_full_send);
        sendMsgButton.setOnClickListener(this);
        sendBamboosButton = (Button) findViewById(R.id.btn_full_send_bamboos);
        sendBamboosButton.setOnClickListener(this);
        /* 菜单栏--发竹子 */
        findViewById(R.id.btn_full_send_bamboos_pre).setOnClickListener(this);
        tvSelectBamboos = (TextView) findViewById(R.id.tv_full_choose_bamboos);
        tvSelectBamboos.setOnClickListener(this);
        tvMyBamboos = (TextView) findViewById(R.id.tv_full_my_bamboos);
        // Shows the signed-in user's bamboo count from the login manager at creation;
        // refreshBamboos sets it again later.
        tvMyBamboos.setText(LiveHDApplication.getLoginManager().GetUserInfo().bamboos);

		btnDanmuSwitch = (Button) findViewById(R.id.btn_full_danmu_switch);
		btnDanmuSwitch.setOnClickListener(this);

        selectVideoSrcButton = (Button) findViewById(R.id.btn_select_video_src);
        selectVideoSrcButton.setOnClickListener(this);
        buttonChaoqing = (Button) findViewById(R.id.button_chaoqing);
        buttonChaoqing.setOnClickListener(this);
        buttonGaoqing = (Button) findViewById(R.id.button_gaoqing);
        buttonGaoqing.setOnClickListener(this);
        buttonPuqing = (Button) findViewById(R.id.button_puqing);
        buttonPuqing.setOnClickListener(this);

		llBottomChat = findViewById(R.id.ll_bottom_chat);
        rlBottomBamboos = findViewById(R.id.rl_bottom_bamboos);

        updateStreamButtons(streamType);
		lastActivityTime = System.currentTimeMillis();
	}

	/**
	 * Selects the button for the current streamType and sets the source button's label to match; a
	 * streamType that matches none of the three constants leaves the buttons as they were.
	 */
	private void updateStreamButtons(String activeType) {
		if (streamType == RtmpDispatchInfo.STREAM_SD) {
            selectVideoSrcButton.setText(R.string.video_chaoqing);
            buttonChaoqing.setSelected(true);
            buttonGaoqing.setSelected(false);
            buttonPuqing.setSelected(false);
        } else if (streamType == RtmpDispatchInfo.STREAM_HD) {
            selectVideoSrcButton.setText(R.string.video_gaoqing);
            buttonChaoqing.setSelected(false);
            buttonGaoqing.setSelected(true);
            buttonPuqing.setSelected(false);
        } else if (streamType == RtmpDispatchInfo.STREAM_OD) {
            selectVideoSrcButton.setText(R.string.video_puqing);
            buttonChaoqing.setSelected(false);
            buttonGaoqing.setSelected(false);
            buttonPuqing.setSelected(true);
        }
    }

	/**
	 * Attaches the danmaku manager to the frame inside liveRoomActivity, so it must run after
	 * bindRoom has set the activity. Each seek bar gets its listener before its saved value is
	 * applied, so setProgress may call onProgressChanged with fromUser false, which writes the
	 * same value back.
	 */
	private void initDanmuViews() {
		svDanmakuFrame = (LinearLayout) findViewById(R.id.sv_danmaku_frame);
		danmuManager.attach(liveRoomActivity, svDanmakuFrame, R.id.sv_danmaku, this);

		// 是否显示弹幕
		if (!DanmuSettings.isDanmuEnabled()) {
			danmuManager.hide();
			btnDanmuSwitch.setText(R.string.danmu_open);
		} else {
			postDelayed(new ShowDanmakuTask(this), 600);
			btnDanmuSwitch.setText(R.string.danmu_close);
		}

        // 弹幕不透明度
        seekBarDanmuTransparency = (SeekBar) findViewById(R.id.seekbar_danmu_transparency);
		seekBarDanmuTransparency.setOnSeekBarChangeListener(this);
        int transparency = DanmuSettings.getDanmuOpacity();
        seekBarDanmuTransparency.setProgress(transparency);
		danmuManager.setOpacity(transparency);

        //　弹幕字体大小
		seekBarDanmuFontSize = (SeekBar) findViewById(R.id.seekbar_danmu_font_size);
		seekBarDanmuFontSize.setOnSeekBarChangeListener(this);
        int fontSize = DanmuSettings.getDanmuFontSize();
        seekBarDanmuFontSize.setProgress(fontSize);
		danmuManager.setTextSize(fontSize);

        //　弹幕速度
		seekBarDanmuSpeed = (SeekBar) findViewById(R.id.seekbar_danmu_speed);
		seekBarDanmuSpeed.setOnSeekBarChangeListener(this);
        int speed = DanmuSettings.getDanmuSpeed();
        seekBarDanmuSpeed.setProgress(speed);
        danmuManager.updateTimerDelay(speed);

        // 屏幕亮度
        seekBarScreenLight = (SeekBar) findViewById(R.id.seekbar_screen_light);
        seekBarScreenLight.setOnSeekBarChangeListener(this);
        int screenLight = DanmuSettings.getScreenLight();
        // -1 means no brightness has been saved, so the bar starts from the current window or
        // system brightness. onProgressChanged then neither applies nor saves that value, because
        // fromUser is false and the saved value is still -1.
        if (screenLight == -1) {
            screenLight = getCurrentScreenLight();
        }
        seekBarScreenLight.setProgress(screenLight);

        // 弹幕位置
		ivDanmuPosTop = (ImageView) findViewById(R.id.iv_danmu_pos_top);
		ivDanmuPosTop.setOnClickListener(this);
		ivDanmuPosBottom = (ImageView) findViewById(R.id.iv_danmu_pos_bottom);
		ivDanmuPosBottom.setOnClickListener(this);
		ivDanmuPosFull = (ImageView) findViewById(R.id.iv_danmu_pos_full);
		ivDanmuPosFull.setOnClickListener(this);

        int danmuPosition = DanmuSettings.getDanmuPosition();
		// The icons update at once; the manager's position is set in a task posted to this view's
		// message queue, which runs later.
		setDanmuPosition(danmuPosition);
        post(new SetDanmakuPositionTask(this, danmuPosition));
	}

	public void refreshDanmuSwitch() {
		if (!DanmuSettings.isDanmuEnabled()) {
			danmuManager.hide();
			btnDanmuSwitch.setText(R.string.danmu_open);
		} else {
			danmuManager.show();
			btnDanmuSwitch.setText(R.string.danmu_close);
		}
	}

	/**
	 * Converts the window brightness, a fraction from 0 to 1, to the 0-255 seek-bar range; for
	 * example 0.5 gives 127.5, which the cast truncates to 127. The system lookup returns 255 when
	 * the setting cannot be found.
	 */
	private int getCurrentScreenLight() {
		float scaled = 255.0F * liveRoomActivity.getWindow().getAttributes().screenBrightness;
		int intValue = (int) scaled;
		// a negative window brightness means "not set", fall back to the system value
		if (intValue < 0) {
			return Settings.System.getInt(liveRoomActivity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255);
		}
		return intValue;
	}

	/**
	 * Reverse of getCurrentScreenLight: progress 127 becomes 127 / 255, about 0.498, and is set as
	 * this window's brightness only, leaving the system setting alone.
	 */
	private void setScreenLight(int value) {
		WindowManager.LayoutParams attributes = liveRoomActivity.getWindow().getAttributes();
		attributes.screenBrightness = value / 255.0F;
		liveRoomActivity.getWindow().setAttributes(attributes);
	}

	// 0 full screen, 1 top, 2 bottom
	private void setDanmuPosition(int position) {
		// Only changes which icon is activated; the callers update the manager and the saved
		// setting. Values other than 0, 1 and 2 leave the icons unchanged.
		switch (position) {
			case 1:
				ivDanmuPosFull.setActivated(false);
				ivDanmuPosTop.setActivated(true);
				ivDanmuPosBottom.setActivated(false);
				break;
			case 2:
				ivDanmuPosFull.setActivated(false);
				ivDanmuPosTop.setActivated(false);
				ivDanmuPosBottom.setActivated(true);
				break;
			case 0:
				ivDanmuPosFull.setActivated(true);
				ivDanmuPosTop.setActivated(false);
				ivDanmuPosBottom.setActivated(false);
				break;
		}
	}

	/**
	 * Makes the danmaku layer match the saved switch, restores its position in a posted task,
	 * shows the controls and starts the auto-hide timer. fullScreen is set last, so single taps
	 * act on the overlay only from here on.
	 */
	public void enterFullScreenMode() {
		if (DanmuSettings.isDanmuEnabled()) {
			danmuManager.show();
			btnDanmuSwitch.setText(R.string.danmu_close);
		} else {
			danmuManager.hide();
			btnDanmuSwitch.setText(R.string.danmu_open);
		}

		post(new RestoreDanmakuPositionTask(this));

		setControlsHidden(false);

		scheduleAutoHide();

		fullScreen = true;
	}

	/**
	 * Hides the controls and clears fullScreen, so later single taps do nothing; as on entry, the
	 * danmaku position is set again in a posted task.
	 */
	public void exitFullScreenMode() {
        post(new RestoreDanmakuPositionTask(this));
		setControlsHidden(true);
		fullScreen = false;
	}

	/**
	 * Posts a new AutoFullScreenTask 5 s ahead and stamps lastActivityTime. Earlier tasks are not
	 * removed, so several can be pending at once.
	 */
	private void scheduleAutoHide() {
		AutoFullScreenTask task = new AutoFullScreenTask(this);
		lastActivityTime = System.currentTimeMillis();
		handler.postDelayed(task, 5000L);
	}

	/**
	 * Hiding makes this layout's controls INVISIBLE but the activity's controls GONE. Showing also
	 * resets the bottom bar to the chat row, hiding the bamboo row that the gift pre-button opens.
	 */
	void setControlsHidden(boolean hidden) {
		if (hidden) {
			rlFullscreenControls.setVisibility(INVISIBLE);
			liveRoomActivity.fullscreenControlsView.setVisibility(View.GONE);
		} else {
            llBottomChat.setVisibility(View.VISIBLE);
            rlBottomBamboos.setVisibility(View.INVISIBLE);
            rlFullscreenControls.setVisibility(View.VISIBLE);
			liveRoomActivity.fullscreenControlsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run once before any playback or danmaku use. context has to be a LiveRoomActivity2, or
	 * the cast throws ClassCastException. The video is started before the danmaku views are set
	 * up.
	 */
	public void bindRoom(Context context, LiveRoomStartupInfo _startupInfo,
			EnterRoomState _enterRoomState) {
		startupInfo = _startupInfo;
		enterRoomState = _enterRoomState;
		liveRoomActivity = (LiveRoomActivity2) context;
		initVideoView();
		initDanmuViews();
	}

	/**
	 * The listeners are attached before playback starts. The overlay then shows loading or error
	 * according to the network, and startStream plays startupInfo.addrStream. Always returns true.
	 */
	public boolean initVideoView() {
		videoView.setOnErrorListener(new ErrorListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnInfoListener(new BufferingInfoListener(this));
		updateVideoStatusByNetwork();
		onVideoReady();
		startStream(startupInfo.addrStream);
		return true;
	}

	private void onVideoReady() {
	}

	/**
	 * Shows the loading overlay (0) when a network is connected, otherwise the error overlay (4),
	 * where a tap retries.
	 */
	private void updateVideoStatusByNetwork() {
		if (NetworkUtils.isNetworkConnected(liveRoomActivity)) {
			setVideoStatus(0);
		} else {
			setVideoStatus(4);
		}
	}

	// 检查播放状态
	public void scheduleStartCheck() {
		// Posts PlayingCheckTask on the handler 200 ms ahead; startStream calls this each time it
		// starts the player.
		PlayingCheckTask check = new PlayingCheckTask(this);
		handler.postDelayed(check, 200);
	}


	/**
	 * @param addrStream 播放源
	 */
	public void startStream(String addrStream) {
		// The address is stored even when playback is skipped, so reloadVideo and later calls
		// reuse it.
		startupInfo.addrStream = addrStream;
		// Plays only with a non-empty address and when NetworkUtils.isNotMobileOrUnavailable
		// passes; otherwise the player is not touched and the overlay keeps its state.
		if (!TextUtils.isEmpty(startupInfo.addrStream)
				&& NetworkUtils.isNotMobileOrUnavailable(liveRoomActivity)) {
			try {
				videoView.setVideoPath(startupInfo.addrStream);
				videoView.start();
				scheduleStartCheck();
			} catch (Exception e) {
				Logger.error("VideoContainerLayout", e.toString());
			}
		}
	}

	/**
	 * Stops the player, then shows not-ready (5) if the room's video is still initialising.
	 * Otherwise it restarts from the stored address and sets the overlay according to the network.
	 */
	public void reloadVideo() {
		if (videoView != null) {
			stopVideo();
			if (enterRoomState.mInfoExtend.videoInfo.IsIniting()) {
				setVideoStatus(5);
			} else {
				startStream(startupInfo.addrStream);
				updateVideoStatusByNetwork();
			}
		}
	}

	public void stopVideo() {
        videoView.stopPlayback();
	}

	/**
	 * Picks a stream the room offers now, starting from streamType and falling back in a fixed
	 * order: SD tries SD, HD, OD; HD tries HD, OD, SD; OD tries OD, HD, SD. For example, with
	 * streamType HD and only SD live it returns SD. Returns an empty string when no stream is live
	 * or streamType matches no constant.
	 */
	public String getAdjustLocalVideoSource() {
		String source = "";
		if (RtmpDispatchInfo.STREAM_SD == streamType) {
			if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_SD)) {
				source = RtmpDispatchInfo.STREAM_SD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_HD)) {
				source = RtmpDispatchInfo.STREAM_HD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_OD)) {
				source = RtmpDispatchInfo.STREAM_OD;
			}
		} else if (RtmpDispatchInfo.STREAM_HD == streamType) {
			if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_HD)) {
				source = RtmpDispatchInfo.STREAM_HD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_OD)) {
				source = RtmpDispatchInfo.STREAM_OD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_SD)) {
				source = RtmpDispatchInfo.STREAM_SD;
			}
		} else if (RtmpDispatchInfo.STREAM_OD == streamType) {
			if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_OD)) {
				source = RtmpDispatchInfo.STREAM_OD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_HD)) {
				source = RtmpDispatchInfo.STREAM_HD;
			} else if (enterRoomState.mInfoExtend.videoInfo.getStreamStatus(VideoInfo.STREAM_SD)) {
				source = RtmpDispatchInfo.STREAM_SD;
			}
		}
		return source;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	/**
	 * Stores the status and updates the overlay: 1 hides it, 0 and 5/6 show text with no icon, and
	 * 4 shows the error text with a refresh icon. Other values, such as -1 or 2, change only the
	 * field and leave the overlay as it was.
	 */
	public void setVideoStatus(int status) {
		videoStatus = status;
		switch (videoStatus) {
			case 1:
				flVideoStatus.setVisibility(View.GONE);
				break;
			case 0:
				flVideoStatus.setVisibility(View.VISIBLE);
				tvVideoStatus.setText(R.string.video_status_loading);
				tvVideoStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case 5:
			case 6:
				flVideoStatus.setVisibility(View.VISIBLE);
				tvVideoStatus.setText(R.string.video_status_not_ready);
				tvVideoStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case 4:
				flVideoStatus.setVisibility(View.VISIBLE);
				tvVideoStatus.setText(R.string.video_status_err);
				tvVideoStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_refresh, 0, 0, 0);
				break;
		}
	}

	/**
	 * Restarts only a stream in status 2. The play/pause button also sets 2, so a stream the user
	 * paused restarts here too.
	 */
	public void onResume() {
		if (videoStatus == 2) {
			reloadVideo();
		}
		danmuManager.resume();
	}

	/**
	 * Stops only a loading or playing stream and marks it 2, so onResume restarts it; error and
	 * not-ready states are left for the user to retry. Danmaku is paused in every case, and
	 * sendDanmaku drops messages while it is paused.
	 */
	public void onPause() {
		if (videoStatus == 0 || videoStatus == 1) {
			setVideoStatus(2);
			stopVideo();
		}
		danmuManager.pause();
	}

	/**
	 * Cancels all pending handler tasks, then either fully releases the player or moves it to
	 * background play, depending on the player's background-play flag. The danmaku release is
	 * posted to this view's own queue, which clearing the handler does not touch.
	 */
	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// -1 matches no overlay case, so only the field changes.
		setVideoStatus(-1);

		if (!videoView.isBackgroundPlayEnabled()) {
			videoView.stopPlayback();
			videoView.release(true);
			videoView.stopBackgroundPlay();
		} else {
			videoView.enterBackground();
		}
		scheduleRelease();
	}

	public void scheduleRelease() {
		ReleaseDanmakuTask release = new ReleaseDanmakuTask(this);
		postDelayed(release, 100);
	}

	/**
	 * Handles only the SendBamboos tag. The send button is enabled again on any result. On
	 * success, a positive parsed amount posts RefreshBamboos on EventBus; otherwise the server's
	 * errmsg is shown if there is one. Always returns false.
	 */
	@Override
	public boolean onResponse(boolean isSuccess, String msg, String tag) {
		// Matches the literal tag that the gift button passes to sendBamboos.
		if ("SendBamboos" == tag) {
			sendBamboosButton.setEnabled(true);
			if (isSuccess) {
				ResultMsgInfo msgInfo = new ResultMsgInfo();
				String sentAmount = RoomRequester.parseSendBamboosResult(msg, msgInfo);
				try {
					if (!TextUtils.isEmpty(sentAmount) && Integer.parseInt(sentAmount) > 0) {
						de.greenrobot.event.EventBus.getDefault().post(new RefreshBamboos());
					} else {
						if (!TextUtils.isEmpty(msgInfo.errmsg)) {
							ToastHelper.of(LiveHDApplication.getInstance()).show(msgInfo.errmsg);
						}
					}
				} catch (Exception e) {

				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_full_send:
				// Sends only when logged in and clears the box afterwards; the keyboard is hidden
				// either way.
				if (LiveHDApplication.getLoginManager().IsLogin()) {
					liveRoomActivity.sendGroupMsg(etFullChat.getText().toString());
					etFullChat.setText(null);
				} else {
					ToastHelper.of(LiveHDApplication.getInstance()).showResource(
							R.string.login_not_login);
				}
				KeyboardUtils.hideKeyboard(liveRoomActivity);
				break;
			case R.id.btn_full_play_or_pause:
				// Any state other than loading or playing, including error, not-ready and -1,
				// reloads and shows the pause icon. Loading or playing stops and is marked 2,
				// which onResume also restarts.
				if (videoStatus != 1 && videoStatus != 0) {
					reloadVideo();
					btnPlayOrPause.setImageResource(R.drawable.bg_btn_pause2);
				} else {
					stopVideo();
					setVideoStatus(2);
					btnPlayOrPause.setImageResource(R.drawable.bg_btn_play2);
				}
				break;
			case R.id.btn_full_danmu_switch:
				// Flips the saved switch and applies it to the danmaku layer at once.
				if (DanmuSettings.isDanmuEnabled()) {
					danmuManager.hide();
					btnDanmuSwitch.setText(R.string.danmu_open);
					DanmuSettings.saveDanmuEnabled(false);
				} else {
					danmuManager.show();
					btnDanmuSwitch.setText(R.string.danmu_close);
					DanmuSettings.saveDanmuEnabled(true);
				}
				break;
			case R.id.btn_full_send_bamboos_pre:
				// Swaps the chat row for the bamboo row; setControlsHidden(false) swaps it back.
				if (LiveHDApplication.getLoginManager().IsLogin()) {
					llBottomChat.setVisibility(View.INVISIBLE);
					rlBottomBamboos.setVisibility(View.VISIBLE);
				} else {
					ToastHelper.of(LiveHDApplication.getInstance()).showResource(
							R.string.login_not_login);
				}
				break;
			case R.id.btn_full_send_bamboos:
				if (LiveHDApplication.getLoginManager().IsLogin()) {
					// Sends defaultBambooNum to the host's rid in this room. The button stays
					// disabled until onResponse gets the SendBamboos result, which blocks repeat
					// sends in the meantime.
					requester
							.sendBamboos(String.valueOf(defaultBambooNum),
									String.valueOf(enterRoomState.mInfoExtend.hostInfo.rid),
									enterRoomState.mRoomId, "SendBamboos");
					sendBamboosButton.setEnabled(false);
				} else {
					ToastHelper.of(LiveHDApplication.getInstance()).showResource(
							R.string.login_not_login);
				}
				break;
			case R.id.btn_full_refresh:
				liveRoomActivity.refreshVideo();
				break;
			case R.id.tv_full_choose_bamboos:
				// Opens the amount picker with the current amount as the int extra "data".
				Intent intent = new Intent(liveRoomActivity, SelectBambooNumActivity.class);
				intent.putExtra("data", defaultBambooNum);
				liveRoomActivity.startActivity(intent);
				break;
			case R.id.btn_danmu_settings:
				// Opens the danmaku panel only when neither panel is open; a tap while either is
				// open closes both, so switching panels takes two taps.
				if (layoutDanmuSettings.getVisibility() != View.VISIBLE &&
						layoutSelectVideoSource.getVisibility() != View.VISIBLE) {
					layoutDanmuSettings.setVisibility(View.VISIBLE);
				} else {
					layoutDanmuSettings.setVisibility(View.GONE);
					layoutSelectVideoSource.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_select_video_src:
				// Same rule as the settings button, but opens the source panel.
				if (layoutDanmuSettings.getVisibility() != View.VISIBLE &&
						layoutSelectVideoSource.getVisibility() != View.VISIBLE) {
					layoutSelectVideoSource.setVisibility(View.VISIBLE);
				} else {
					layoutDanmuSettings.setVisibility(View.GONE);
					layoutSelectVideoSource.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_back:
				liveRoomActivity.changeFullscreen();
				break;
			case R.id.button_chaoqing:
				// Each quality button closes the panel and acts only on a change: it updates the
				// buttons and the overlay, then lets the activity switch the stream.
				layoutSelectVideoSource.setVisibility(View.GONE);
				if (streamType != RtmpDispatchInfo.STREAM_SD) {
					streamType = RtmpDispatchInfo.STREAM_SD;
					updateStreamButtons(streamType);
					updateVideoStatusByNetwork();
					liveRoomActivity.setVideoStreamOrPlay();
				}
				break;
			case R.id.button_gaoqing:
				layoutSelectVideoSource.setVisibility(View.GONE);
				if (streamType != RtmpDispatchInfo.STREAM_HD) {
					streamType = RtmpDispatchInfo.STREAM_HD;
					updateStreamButtons(streamType);
					updateVideoStatusByNetwork();
					liveRoomActivity.setVideoStreamOrPlay();
				}
				break;
			case R.id.button_puqing:
				layoutSelectVideoSource.setVisibility(View.GONE);
				if (streamType != RtmpDispatchInfo.STREAM_OD) {
					streamType = RtmpDispatchInfo.STREAM_OD;
					updateStreamButtons(streamType);
					updateVideoStatusByNetwork();
					liveRoomActivity.setVideoStreamOrPlay();
				}
				break;
			case R.id.iv_danmu_pos_top:
				// Each position icon closes the panel, applies the position to the manager, saves
				// it, updates the icons and restarts the auto-hide timer.
				layoutDanmuSettings.setVisibility(View.GONE);
				danmuManager.setPosition(1);
				DanmuSettings.saveDanmuPosition(1);
				setDanmuPosition(1);
				scheduleAutoHide();
				break;
			case R.id.iv_danmu_pos_bottom:
				layoutDanmuSettings.setVisibility(View.GONE);
				danmuManager.setPosition(2);
				DanmuSettings.saveDanmuPosition(2);
				setDanmuPosition(2);
				scheduleAutoHide();
				break;
			case R.id.iv_danmu_pos_full:
				layoutDanmuSettings.setVisibility(View.GONE);
				danmuManager.setPosition(0);
				DanmuSettings.saveDanmuPosition(0);
				setDanmuPosition(0);
				scheduleAutoHide();
				break;
			case R.id.fl_video_status:
				// The overlay retries only from the error state 4.
				if (videoStatus == 4) {
					reloadVideo();
				}
				break;
		}
	}

	@Override
	public void onSingleClick() {
		// Acts only in fullscreen. A tap first closes the danmaku panel, or else the source panel;
		// only when both are closed does it toggle the controls. It restarts the auto-hide timer
		// when showing them and passes the activity the opposite of their new visibility.
		if (fullScreen) {
			if (layoutDanmuSettings.getVisibility() == View.VISIBLE) {
				layoutDanmuSettings.setVisibility(View.GONE);
			} else if (layoutSelectVideoSource.getVisibility() == VISIBLE) {
				layoutSelectVideoSource.setVisibility(View.GONE);
			} else {
	            if (rlFullscreenControls.getVisibility() != VISIBLE) {
					setControlsHidden(false);
					liveRoomActivity.setFullScreenState(false);
					scheduleAutoHide();
                } else {
					setControlsHidden(true);
					liveRoomActivity.setFullScreenState(true);
                }
	            KeyboardUtils.hideKeyboard(liveRoomActivity);
            }
        }
	}

	@Override
	public void onDoubleClick() {
		// A double tap switches between fullscreen and the normal layout through the activity, as
		// the back button does.
		liveRoomActivity.changeFullscreen();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Each danmaku bar applies its value to the manager and saves it, so the manager and the
		// saved setting stay equal.
		if (seekBar == seekBarDanmuTransparency) {
			danmuManager.setOpacity(progress);
			DanmuSettings.saveDanmuOpacity(progress);
		} else if (seekBar == seekBarDanmuFontSize) {
			danmuManager.setTextSize(progress);
			DanmuSettings.saveDanmuFontSize(progress);
		} else if (seekBar == seekBarDanmuSpeed) {
			danmuManager.updateTimerDelay(progress);
			DanmuSettings.saveDanmuSpeed(progress);
		} else if (seekBar == seekBarScreenLight) {
			// Brightness is applied and saved only on a user drag or once a value has been saved
			// before.
			if (fromUser || DanmuSettings.getScreenLight() != -1) {
				setScreenLight(progress);
				DanmuSettings.saveScreenLight(progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Restarts the auto-hide timer when a drag ends, so the 5 s delay counts from the end of
		// the drag.
		scheduleAutoHide();
	}

	public void updateRoomInfo(EnterRoomState _enterRoomState) {
		// Replaces the room state used for stream choice and gifting, then shows the new room name
		// in the fullscreen title.
		enterRoomState = _enterRoomState;
		tvFullTitle.setText(enterRoomState.mInfoExtend.roomInfo.name);
	}

    public void sendDanmaku(String content) {
        // Drops the message while the manager is paused, such as after onPause.
        if (!danmuManager.isPaused()) {
            danmuManager.addDanmaku(content, true);
        }
    }

	public void refreshBamboos() {
		// Reads the count from the login manager again, so it shows the login manager's current
		// user info.
		tvMyBamboos.setText(LiveHDApplication.getLoginManager().GetUserInfo().bamboos);
	}

	public void setDefaultBambooNum(int defaultBambooNum) {
		// Changes the amount the gift button sends and shows it in the chooser label through a
		// format string.
		this.defaultBambooNum = defaultBambooNum;
		tvSelectBamboos.setText(getResources().getString(R.string.mulitpule_follow_num,
				defaultBambooNum));
	}
}
