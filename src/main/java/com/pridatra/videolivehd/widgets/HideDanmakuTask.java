package com.pridatra.videolivehd.widgets;

class HideDanmakuTask implements Runnable {
    final VideoContainerLayout layout;

    HideDanmakuTask(VideoContainerLayout layout) {
        this.layout = layout;
    }

    /**
     * This releases rather than hides. The manager then drops its view, so later danmaku calls do
     * nothing.
     */
    @Override
    public void run() {
        layout.danmuManager.release();
    }
}
