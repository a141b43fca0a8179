package com.pridatra.videolivehd.widgets;

import android.view.View;

import com.pridatra.videolivehd.util.KeyboardUtils;

class AutoFullScreenTask implements Runnable {
    final VideoContainerLayout layout;

    AutoFullScreenTask(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Goes full screen only after 5 s without activity, while the controls show and
        // chatInputTouched is unset.
        if (System.currentTimeMillis() - layout.lastActivityTime >= 5000L && layout.rlFullscreenControls.getVisibility() == View.VISIBLE && !layout.chatInputTouched) {
            layout.setControlsHidden(true);

            layout.liveRoomActivity.setFullScreenState(true);

            KeyboardUtils.hideKeyboard(layout.liveRoomActivity);
        }
    }
}
