/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. One danmaku.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    /** Time it shows, ms. */
    public long time;
    /** Text. */
    public CharSequence text;
    /** Text colour. */
    public int textColor;
    /** Text size. */
    public float textSize;
    /** Padding. */
    public int padding;
    /** Type, such as TYPE_SCROLL_RL. */
    public final int type;
    public Duration duration;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** Sets the duration. */
    public void setDuration(Duration duration) {
        this.duration = duration;
    }
}
