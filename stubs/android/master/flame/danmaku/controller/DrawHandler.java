/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. The draw handler, of which the app uses only the callback.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The timer moved. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku was shown. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Drawing finished. */
        void drawingFinished();

        /** The view is prepared. */
        void prepared();
    }
}
