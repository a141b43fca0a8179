/*
 * Stand-in for the DanmakuFlameMaster danmaku library (not served by any registry), with only
 * the members the app calls: plain, with no drawing engine. What danmaku are shown on.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Screen density. */
    float getDensity();
}
