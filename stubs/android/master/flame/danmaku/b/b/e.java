/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. The danmaku timer.
 */
package master.flame.danmaku.b.b;

public class e {
    public long currMillisecond;
}
