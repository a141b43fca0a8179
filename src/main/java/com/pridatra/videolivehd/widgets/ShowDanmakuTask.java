/*
 * Runnable that shows the layout's danmaku overlay through the manager's show method.
 */
package com.pridatra.videolivehd.widgets;

class ShowDanmakuTask implements Runnable {
    final VideoContainerLayout layout;

    ShowDanmakuTask(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.danmuManager.show();
    }
}
