/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The danmaku context: style settings and the danmaku factory t.
 */
package master.flame.danmaku.b.b.a;

public class c_2 {
    public int style;
    public float styleValue, scrollSpeedFactor = 1f, textScale = 1f;
    public boolean duplicateMerging = true;
    public final Factory t = new Factory();

    /** Creates a context. */
    public static c_2 a() {
        return new c_2();
    }

    /** Sets the text style. */
    public c_2 a(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    /** Merges duplicate danmaku or not. */
    public c_2 a(boolean merging) {
        this.duplicateMerging = merging;
        return this;
    }

    /** Sets the scroll speed factor. */
    public c_2 b(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    /** Sets the text scale. */
    public c_2 a(float scale) {
        this.textScale = scale;
        return this;
    }

    public static class Factory {
        /** Creates a danmaku of the given type. */
        public master.flame.danmaku.b.b.c_2 a(int type) {
            return new master.flame.danmaku.b.b.c_2(type);
        }
    }
}
