/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. Thrown when the danmaku data can't be loaded.
 */
package master.flame.danmaku.b.a;

public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
