/*
 * On any touch, hides the danmaku settings and video source panels if shown and sets
 * chatInputTouched, which stops AutoFullScreenTask from hiding the controls.
 */
package com.pridatra.videolivehd.widgets;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final VideoContainerLayout layout;

    TouchHideListener(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (layout.layoutDanmuSettings.getVisibility() == View.VISIBLE) {
            layout.layoutDanmuSettings.setVisibility(View.GONE);
        }

        if (layout.layoutSelectVideoSource.getVisibility() == View.VISIBLE) {
            layout.layoutSelectVideoSource.setVisibility(View.GONE);
        }

        layout.chatInputTouched = true;

        // Returns false so the view still receives the touch event.
        return false;
    }
}
