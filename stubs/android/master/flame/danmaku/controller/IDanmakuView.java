/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. The danmaku view's interface.
 */
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    /** Sets the callback told of prepared, shown danmaku and timer updates. */
    void setCallback(DrawHandler.Callback callback);

    /** Prepares the view with a parser and a context; the callback hears prepared() when ready. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    /** Drawing cache on or off. */
    void enableDanmakuDrawingCache(boolean enabled);

    /** True once prepared. */
    boolean isPrepared();

    /** True while paused. */
    boolean isPaused();

    /** Starts showing danmaku. */
    void start();

    /** Pauses. */
    void pause();

    /** Resumes. */
    void resume();

    /** Releases the view. */
    void release();

    /** Shows the danmaku layer. */
    void show();

    /** Hides the danmaku layer. */
    void hide();

    /** Adds one danmaku. */
    void addDanmaku(BaseDanmaku danmaku);

    long getCurrentTime();

    View getView();
}
