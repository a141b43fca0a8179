package com.pridatra.videolivehd.widgets;

import com.pridatra.videolivehd.util.DanmuSettings;

class ShowCurrentDanmakuTaskAlt implements Runnable {
    final VideoContainerLayout layout;

    ShowCurrentDanmakuTaskAlt(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Same as ShowCurrentDanmakuTask: reapplies the saved danmaku position.
        layout.danmuManager.setPosition(DanmuSettings.getDanmuPosition());
    }
}
