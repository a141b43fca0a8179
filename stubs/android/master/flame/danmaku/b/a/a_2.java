/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. A danmaku loader.
 */
package master.flame.danmaku.b.a;

import java.io.InputStream;

public interface a_2 {
    /** Loads the stream. */
    void a(InputStream stream) throws b_2;

    /** The loaded data. */
    InputStream a();
}
