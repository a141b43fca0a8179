/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The danmaku view: it keeps the danmaku added and its prepared, started, paused and
 * shown state, and tells the callback; it draws nothing.
 */
package master.flame.danmaku.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.b.c_2;

public class DanmakuView extends View implements l {
    private d.a_2 callback;
    private boolean prepared, started, paused, cacheEnabled;
    private long startTime;
    /** The danmaku added, oldest first. */
    public final List<c_2> danmakus = new ArrayList<>();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(d.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.c_2 config) {
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) callback.b();
            }
        });
    }

    @Override
    public void a(boolean enabled) {
        cacheEnabled = enabled;
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    @Override
    public void c() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void d() {
        paused = true;
    }

    @Override
    public void e() {
        paused = false;
    }

    @Override
    public void f() {
        started = false;
        prepared = false;
        danmakus.clear();
    }

    @Override
    public void g() {
        setVisibility(VISIBLE);
    }

    @Override
    public void h() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void a(c_2 danmaku) {
        danmakus.add(danmaku);
        if (callback != null) callback.a(danmaku);
    }

    @Override
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    @Override
    public View getView() {
        return this;
    }
}
