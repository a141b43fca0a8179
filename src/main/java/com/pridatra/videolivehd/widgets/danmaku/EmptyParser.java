package com.pridatra.videolivehd.widgets.danmaku;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Fallback when loadParser gets no stream. parse() returns a new object from createDanmakus on each
 * call.
 */
class EmptyParser extends BaseDanmakuParser {
    final DanmakuManager manager;

    EmptyParser(DanmakuManager manager) {
        this.manager = manager;
    }

    @Override
    protected IDanmakus parse() {
        return createDanmakus();
    }

    protected Danmakus createDanmakus() {
        return new Danmakus();
    }
}
