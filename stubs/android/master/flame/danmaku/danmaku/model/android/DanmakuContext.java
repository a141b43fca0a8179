/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. The danmaku context: style settings and the danmaku factory.
 */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {
    public int style;
    public float styleValue, scrollSpeedFactor = 1f, textScale = 1f;
    public boolean duplicateMerging = true;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    /** Creates a context. */
    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Sets the text style. */
    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    /** Merges duplicate danmaku or not. */
    public DanmakuContext setDuplicateMergingEnabled(boolean merging) {
        this.duplicateMerging = merging;
        return this;
    }

    /** Sets the scroll speed factor. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    /** Sets the text scale. */
    public DanmakuContext setScaleTextSize(float scale) {
        this.textScale = scale;
        return this;
    }
}
