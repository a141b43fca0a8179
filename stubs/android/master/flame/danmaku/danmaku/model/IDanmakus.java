/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. A set of danmaku.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
}
