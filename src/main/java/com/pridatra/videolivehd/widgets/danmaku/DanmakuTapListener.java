/*
 * Receives the single and double taps that DanmakuClickListener detects on the danmaku view.
 */
package com.pridatra.videolivehd.widgets.danmaku;

public interface DanmakuTapListener {
    void onSingleClick();
    void onDoubleClick();
}
