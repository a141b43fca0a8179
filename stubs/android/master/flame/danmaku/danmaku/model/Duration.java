/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. A danmaku's duration.
 */
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }

    /** Sets the duration. */
    public void setValue(long value) {
        this.value = value;
    }
}
