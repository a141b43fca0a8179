/*
 * Turns clicks into single or double taps: each click shifts lastClickTime into previousClickTime,
 * and a gap under DEFAULT_CLICK_INTERVAL counts as a double tap.
 */
package com.pridatra.videolivehd.widgets.danmaku;

import android.view.View;

class DanmakuClickListener implements View.OnClickListener {
    final DanmakuManager manager;

    DanmakuClickListener(DanmakuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.previousClickTime = manager.lastClickTime;
        manager.lastClickTime = System.currentTimeMillis();

        // Example: clicks at 1000 and 1250 ms differ by 250 < 300, so onDoubleClick; a third at
        // 1700 differs by 450, so onSingleClick. The first click of a pair still fires
        // onSingleClick.
        if (manager.lastClickTime - manager.previousClickTime < DanmakuManager.DEFAULT_CLICK_INTERVAL) {
            if (manager.tapListener != null)
                manager.tapListener.onDoubleClick();
        } else if (manager.tapListener != null)
            manager.tapListener.onSingleClick();
    }
}
