/*
 * Runnable that applies the danmaku position saved in DanmuSettings to the layout's danmaku
 * manager when run.
 */
package com.pridatra.videolivehd.widgets;

import com.pridatra.videolivehd.util.DanmuSettings;

class RestoreDanmakuPositionTask implements Runnable {
    final VideoContainerLayout layout;

    RestoreDanmakuPositionTask(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Reapplies the saved position, recomputing margins from the container's current size.
        layout.danmuManager.setPosition(DanmuSettings.getDanmuPosition());
    }
}
