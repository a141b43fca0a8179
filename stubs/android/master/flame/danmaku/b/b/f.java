/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. A danmaku's duration.
 */
package master.flame.danmaku.b.b;

public class f {
    public long value;

    public f(long value) {
        this.value = value;
    }

    /** Sets the duration. */
    public void a(long value) {
        this.value = value;
    }
}
