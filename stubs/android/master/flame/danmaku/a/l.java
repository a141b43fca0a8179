/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The danmaku view's interface.
 */
package master.flame.danmaku.a;

import android.view.View;

import master.flame.danmaku.b.b.c_2;

public interface l {
    /** Sets the callback told of prepared, shown danmaku and timer updates. */
    void setCallback(d.a_2 callback);

    /** Prepares the view with a parser and a context; the callback hears b() when ready. */
    void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.c_2 config);

    /** Drawing cache on or off. */
    void a(boolean enabled);

    /** True once prepared. */
    boolean a();

    /** True while paused. */
    boolean b();

    /** Starts showing danmaku. */
    void c();

    /** Pauses. */
    void d();

    /** Resumes. */
    void e();

    /** Releases the view. */
    void f();

    /** Shows the danmaku layer. */
    void g();

    /** Hides the danmaku layer. */
    void h();

    /** Adds one danmaku. */
    void a(c_2 danmaku);

    long getCurrentTime();

    View getView();
}
