/*
 * Runnable that passes the position fixed at construction to the layout's danmaku manager
 * setPosition when run.
 */
package com.pridatra.videolivehd.widgets;

class SetDanmakuPositionTask implements Runnable {
    final VideoContainerLayout layout;
    final int position;

    SetDanmakuPositionTask(VideoContainerLayout layout, int i) {
        this.layout = layout;
        this.position = i;
    }

    @Override
    public void run() {
        layout.danmuManager.setPosition(position);
    }
}
