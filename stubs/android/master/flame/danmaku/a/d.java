/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The draw handler, of which the app uses only the callback.
 */
package master.flame.danmaku.a;

public class d {
    public interface a_2 {
        /** The timer moved. */
        void a(master.flame.danmaku.b.b.e timer);

        /** A danmaku was shown. */
        void a(master.flame.danmaku.b.b.c_2 danmaku);

        /** Drawing finished. */
        void a();

        /** The view is prepared. */
        void b();
    }
}
