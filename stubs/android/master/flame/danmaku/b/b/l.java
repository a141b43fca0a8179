/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), under the
 * short names the app calls: plain, with no drawing engine. A set of danmaku.
 */
package master.flame.danmaku.b.b;

public interface l {
}
