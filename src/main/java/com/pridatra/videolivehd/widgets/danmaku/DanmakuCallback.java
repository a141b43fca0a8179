package com.pridatra.videolivehd.widgets.danmaku;

class DanmakuCallback implements master.flame.danmaku.a.d.a_2 {
    final DanmakuManager manager;

    DanmakuCallback(DanmakuManager manager) {
        this.manager = manager;
    }

    /**
     * Only b() acts, forwarding to the manager's view; the other callbacks are empty.
     */
    @Override
    public void a(master.flame.danmaku.b.b.e danmakuTimer) {
    }

    @Override
    public void a(master.flame.danmaku.b.b.c_2 danmaku) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        manager.danmakuView.c();
    }
}
