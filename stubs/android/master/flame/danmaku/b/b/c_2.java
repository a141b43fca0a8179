/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. One danmaku.
 */
package master.flame.danmaku.b.b;

public class c_2 {
    /** Time it shows, ms. */
    public long a;
    /** Text. */
    public CharSequence b;
    /** Text colour. */
    public int d;
    /** Text size. */
    public float i;
    /** Padding. */
    public int l;
    /** Type (1 scrolls right to left). */
    public final int type;
    public f duration;

    public c_2(int type) {
        this.type = type;
    }

    /** Sets the duration. */
    public void a(f duration) {
        this.duration = duration;
    }
}
