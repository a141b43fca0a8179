/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The base danmaku parser.
 */
package master.flame.danmaku.b.c;

import java.io.InputStream;

import master.flame.danmaku.b.b.l;

public abstract class a_2 {
    protected InputStream data;
    private final Displayer displayer = new Displayer();

    /** Loads the data source. */
    public a_2 a(InputStream data) {
        this.data = data;
        return this;
    }

    /** The displayer. */
    public Displayer d() {
        return displayer;
    }

    /** Parses the data source into danmaku. */
    protected abstract l b();

    public static class Displayer {
        /** Screen density. */
        public float g() {
            return 1.0f;
        }
    }
}
