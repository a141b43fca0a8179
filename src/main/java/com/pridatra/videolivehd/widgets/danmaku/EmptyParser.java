package com.pridatra.videolivehd.widgets.danmaku;

import master.flame.danmaku.b.b.l;

/**
 * Fallback when loadParser gets no stream. b() returns a new object from createDrawer on each
 * call.
 */
class EmptyParser extends master.flame.danmaku.b.c.a_2 {
    final DanmakuManager manager;

    EmptyParser(DanmakuManager manager) {
        this.manager = manager;
    }

    @Override
    protected l b() {
        return createDrawer();
    }

    protected master.flame.danmaku.b.b.a.e createDrawer() {
        return new master.flame.danmaku.b.b.a.e();
    }
}
