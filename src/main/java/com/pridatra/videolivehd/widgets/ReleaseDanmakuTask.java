/*
 * Runnable that releases the danmaku manager of the given VideoContainerLayout when run.
 */
package com.pridatra.videolivehd.widgets;

class ReleaseDanmakuTask implements Runnable {
    final VideoContainerLayout layout;

    ReleaseDanmakuTask(VideoContainerLayout layout) {
        this.layout = layout;
    }

    /**
     * The manager then drops its view, so later danmaku calls do nothing.
     */
    @Override
    public void run() {
        layout.danmuManager.release();
    }
}
