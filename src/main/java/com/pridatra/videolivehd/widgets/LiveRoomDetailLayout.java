/*
 * A live room's info panel that shows host and room figures and sends play, refresh and fullscreen
 * clicks to the hosting LiveRoomActivity2. Follow, unfollow and bamboo requests go through a
 * RoomRequester that calls back into onResponse with the string tag given at request time.
 * bindRoom must run before any click that reaches the activity or enterRoomState, because both
 * start null, and bindRoomInfo fills the labels from that state. Follow responses update the
 * following flag and the checked button and post FollowStateChanged. Bamboo responses re-enable
 * the send button and then either post RefreshBamboos or show a toast.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.account.CookieContiner;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.activities.LoginActivity;
import com.pridatra.videolivehd.activities.SelectBambooNumActivity;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.events.FollowStateChanged;
import com.pridatra.videolivehd.events.RefreshBamboos;
import com.pridatra.videolivehd.request.RoomRequester;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.models.info.EnterRoomState;
import com.pridatra.videolivehd.models.info.ResultMsgInfo;
import com.pridatra.videolivehd.util.DanmuSettings;
import com.pridatra.videolivehd.util.NumberFormatter;
import com.pridatra.videolivehd.util.ToastHelper;

import de.greenrobot.event.EventBus;

public class LiveRoomDetailLayout extends LinearLayout implements View.OnClickListener, ResponseCallback {

    /**
     * The bamboo amount that btn_send_bamboos sends and that SelectBambooNumActivity receives. It
     * stays 100 until setDefaultBambooNum is called.
     */
    private int defaultBambooNum = 100;
    private TextView chooseBamboos, onlineNum, followNum, bambooNum, hostName, liveName, share;
    private Button sendBamboos;
    private CheckedTextView follow;
    private ImageView playPause, refresh, zoom, hostAvatar;
    private SwitchCompat danmuSwitch;
    /**
     * Holds the last state applied by setFollowState. onClick uses it to choose between the
     * unfollow confirm dialog and a follow request.
     */
    private boolean following;

    /**
     * Set by bindRoom and bindRoomInfo. Requests read its mRoomId, and the labels and the bamboo
     * send read mInfoExtend.
     */
    EnterRoomState enterRoomState;
    /**
     * Cast from the context in bindRoom and null until then. The play, refresh and zoom clicks
     * call into it.
     */
    LiveRoomActivity2 activity;

    /**
     * Built with this panel as the callback, so every response from its requests arrives in
     * onResponse.
     */
    final RoomRequester requester = new RoomRequester(this);


    public LiveRoomDetailLayout(Context context) {
        super(context);
        initViews();
    }

    public LiveRoomDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveRoomDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public LiveRoomDetailLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_live_room_info_internal, this);
        chooseBamboos = (TextView) findViewById(R.id.tv_choose_bamboos);
        chooseBamboos.setOnClickListener(this);
        sendBamboos = (Button) findViewById(R.id.btn_send_bamboos);
        sendBamboos.setOnClickListener(this);
        onlineNum = (TextView) findViewById(R.id.tv_online_num);
        followNum = (TextView) findViewById(R.id.tv_follow_num);
        bambooNum = (TextView) findViewById(R.id.tv_bamboo_num);
        hostAvatar = (ImageView) findViewById(R.id.iv_host_avatar);
        hostName = (TextView) findViewById(R.id.tv_host_name);
        liveName = (TextView) findViewById(R.id.tv_live_name);
        follow = (CheckedTextView) findViewById(R.id.tv_follow);
        follow.setOnClickListener(this);
        share = (TextView) findViewById(R.id.tv_share);
        share.setOnClickListener(this);
        playPause = (ImageView) findViewById(R.id.iv_play_pause);
        playPause.setOnClickListener(this);
        refresh = (ImageView) findViewById(R.id.iv_refresh);
        refresh.setOnClickListener(this);
        zoom = (ImageView) findViewById(R.id.iv_zoom);
        zoom.setOnClickListener(this);
        danmuSwitch = (SwitchCompat) findViewById(R.id.switch_danmu);
        // The listener is attached before setChecked, so this initial setChecked reaches
        // LiveRoomDanmuCheckListener whenever it changes the switch's current state.
        danmuSwitch.setOnCheckedChangeListener(new LiveRoomDanmuCheckListener(this));
        if(DanmuSettings.isDanmuEnabled()) {
            danmuSwitch.setChecked(true);
        }else{
            danmuSwitch.setChecked(false);
        }
    }

    /**
     * Syncs the switch again with DanmuSettings. Any change it makes also goes through the
     * attached listener.
     */
    public void refreshDanmuSwitch(){
        if(DanmuSettings.isDanmuEnabled()) {
            danmuSwitch.setChecked(true);
        }else{
            danmuSwitch.setChecked(false);
        }
    }

    /**
     * The context must be a LiveRoomActivity2, or the cast throws ClassCastException. The
     * follow-info request that follows is sent only for a logged-in user.
     */
    public void bindRoom(Context context, EnterRoomState state) {
        this.activity = (LiveRoomActivity2) context;
        this.enterRoomState = state;
        requestFollowInfo();
    }

    /**
     * Assumes that mInfoExtend, hostInfo and roomInfo are all non-null. An empty avatar URL leaves
     * the current avatar image in place. The bamboo total is formatted with formatDistance, while
     * the online and fan counts use formatCount.
     */
    public void bindRoomInfo(EnterRoomState state) {
        this.enterRoomState = state;
        String avatar = enterRoomState.mInfoExtend.hostInfo.avatar;
        if (!TextUtils.isEmpty(avatar)) {
            DisplayHelper.display(hostAvatar, avatar, true, R.mipmap.ic_avatar_def);
        }
        hostName.setText(enterRoomState.mInfoExtend.hostInfo.name);
        liveName.setText(enterRoomState.mInfoExtend.roomInfo.classification);
        onlineNum.setText(NumberFormatter.formatCount(enterRoomState.mInfoExtend.roomInfo.personNum));
        followNum.setText(NumberFormatter.formatCount(enterRoomState.mInfoExtend.roomInfo.fans));
        bambooNum.setText(NumberFormatter.formatDistance(enterRoomState.mInfoExtend.hostInfo.bamboos));
    }

    /**
     * The stored amount is used both by the send button and by the extra passed to
     * SelectBambooNumActivity. The choose label is rebuilt from the mulitpule_follow_num string
     * with the amount filled in.
     */
    public void setDefaultBambooNum(int num) {
        this.defaultBambooNum = num;
        chooseBamboos.setText(getResources().getString(R.string.mulitpule_follow_num, defaultBambooNum));
    }

    public void requestFollowInfo() {
        // When logged out no request is sent, so following stays false and the follow button keeps
        // its current text.
        if (CookieContiner.isLogin()) {
            requester.getFollowInfo(enterRoomState.mRoomId, "GetFollowInfo");
        }
    }


    /**
     * Every call, including the GetFollowInfo response, passes a new FollowStateChanged to
     * EventBus.getDefault().post(), even when the state did not change.
     */
    private void setFollowState(boolean state) {
        this.following = state;
        if (this.following) {
            follow.setText(R.string.followed);
        } else {
            follow.setText(R.string.follow);
        }
        follow.setChecked(following);
        EventBus.getDefault().post(new FollowStateChanged());
    }

    public void setFollowNum(String num) {
        followNum.setText(NumberFormatter.formatCount(num));
    }

    public void setBambooNum(String num) {
        bambooNum.setText(NumberFormatter.formatDistance(num));
    }

    public void setOnlineNum(String num) {
        onlineNum.setText(NumberFormatter.formatCount(num));
    }

    private void showCancelFollowDialog(View anchor) {
        // Returns early when the panel is not bound or the activity is finishing, because a popup
        // window cannot be shown on an activity that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_cancel_follow_confirm, null);
        // MATCH_PARENT in both directions makes the popup cover the window, so popup_bg_mask works
        // as a tappable backdrop.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        // Each of the three listeners gets this popup so that it can dismiss it. The mask tap and
        // the cancel button are separate routes to dismissal.
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new CancelFollowClickListener(this, popupWindow));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissPopupClickListener(this, popupWindow));
        contentView.findViewById(R.id.popup_bg_mask).setOnClickListener(new PopupDismissListener(this, popupWindow));

        // The anchor only supplies the window. The popup is centred in that window with no offset.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_pause:
                // Example: at status 1 the video stops, status becomes 2 and the play icon shows.
                // The next click sees 2, calls restartPlay and shows the pause icon. That branch
                // does not set the status here.
                int videoStatus = activity.getVideoStatus();
                // statuses 0 and 1 stop the video, any other status restarts it
                if (videoStatus == 1 || videoStatus == 0) {
                    activity.stopPlay();
                    activity.setVideoStatus(2);
                    playPause.setImageResource(R.drawable.bg_btn_play);
                } else {
                    activity.restartPlay();
                    playPause.setImageResource(R.drawable.bg_btn_pause);
                }
                break;
            case R.id.iv_refresh:
                activity.refreshVideo();
                break;
            case R.id.iv_zoom:
                activity.changeFullscreen();
                break;
            case R.id.tv_follow:
                if (!LoginActivity.showLogin(getContext(), false)) {
                    // While following, an unfollow first goes through the confirm dialog. A follow
                    // request is sent at once, tagged SetFollowRoom to match its branch in
                    // onResponse.
                    if (following) {
                        showCancelFollowDialog(v);
                    } else {
                        requester.followRoom(enterRoomState.mRoomId, "SetFollowRoom");
                    }
                }
                break;
            case R.id.tv_choose_bamboos:
                Intent intent = new Intent(getContext(), SelectBambooNumActivity.class);
                // The current default amount is passed under the "data" extra.
                intent.putExtra("data", defaultBambooNum);
                getContext().startActivity(intent);
                break;
            case R.id.btn_send_bamboos:
                if (!LoginActivity.showLogin(activity, false)) {
                    // The send button stays disabled until the SendBamboos response re-enables it,
                    // so a second send cannot start while one is pending.
                    requester.sendBamboos(String.valueOf(defaultBambooNum), String.valueOf(enterRoomState.mInfoExtend.hostInfo.rid), enterRoomState.mRoomId, "SendBamboos");
                    sendBamboos.setEnabled(false);
                }
                break;
        }
    }


    @Override
    public boolean onResponse(boolean noErrorXml, String result, String tag) {
        if ("GetFollowInfo" == tag) {
            // The following state is read as a boolean from the result. An error response leaves
            // the state and the button unchanged.
            if (noErrorXml) {
                ResultMsgInfo info = new ResultMsgInfo();
                setFollowState(info.readDataBoolean(result));
            }
            return false;
        }

        if ("SetFollowRoom" == tag) {
            if (noErrorXml) {
                ResultMsgInfo info = new ResultMsgInfo();
                boolean success = info.readDataBoolean(result);
                // The button switches to followed whenever the response has no error, but the fan
                // count rises only when the result reports success. Example: if getFans returns
                // 41, setFans(42) runs and the label shows the fans value formatted by
                // formatCount.
                setFollowState(true);
                if(success) {
                    enterRoomState.mInfoExtend.roomInfo.setFans(enterRoomState.mInfoExtend.roomInfo.getFans() + 1);
                    setFollowNum(enterRoomState.mInfoExtend.roomInfo.fans);
                }
            }
            return false;
        }

        if ("CancelFollowRoom" == tag) {
            if (noErrorXml) {
                ResultMsgInfo info = new ResultMsgInfo();
                boolean success = info.readDataBoolean(result);
                // Following is cleared even when success is false, and the fan count drops by one
                // only on success. Example: 42 becomes 41.
                setFollowState(false);
                if(success) {
                    enterRoomState.mInfoExtend.roomInfo.setFans(enterRoomState.mInfoExtend.roomInfo.getFans() - 1);
                    setFollowNum(enterRoomState.mInfoExtend.roomInfo.fans);
                }
            }
            return false;
        }

        if ("SendBamboos" == tag) {
            // The button is re-enabled before any check, so it comes back on the error path as
            // well as the success path.
            sendBamboos.setEnabled(true);
            if (noErrorXml) {
                ResultMsgInfo info = new ResultMsgInfo();
                // parseSendBamboosResult returns a count string and also fills info. A positive
                // count, such as "100", posts RefreshBamboos. An empty or zero count shows
                // info.errmsg if there is one. A non-numeric count makes parseInt throw, and the
                // empty catch then shows nothing.
                String num = requester.parseSendBamboosResult(result, info);
                try {
                    if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
                        EventBus.getDefault().post(new RefreshBamboos());
                    } else if (!TextUtils.isEmpty(info.errmsg)) {
                        ToastHelper.of(LiveHDApplication.getInstance()).show(info.errmsg);
                    }
                } catch (Exception e) {
                }

            } else {
                // A response flagged with an error shows a generic network-failure toast.
                ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.fail_for_network_error);
            }
            return false;
        }
        // Any other tag is ignored.
        return false;
    }
}
