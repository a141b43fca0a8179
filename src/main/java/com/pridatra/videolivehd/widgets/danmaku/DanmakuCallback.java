/*
 * Drawing callback whose prepared call starts the manager's danmaku view; that call follows the
 * prepare that DanmakuManager.attach issues with a parser.
 */
package com.pridatra.videolivehd.widgets.danmaku;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuCallback implements DrawHandler.Callback {
    final DanmakuManager manager;

    DanmakuCallback(DanmakuManager manager) {
        this.manager = manager;
    }

    /**
     * Only prepared() acts, starting the manager's view; the other callbacks are empty.
     */
    @Override
    public void updateTimer(DanmakuTimer danmakuTimer) {
    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    @Override
    public void prepared() {
        // Reads danmakuView at call time, so it starts whatever view the manager holds when
        // preparation finishes.
        manager.danmakuView.start();
    }
}
