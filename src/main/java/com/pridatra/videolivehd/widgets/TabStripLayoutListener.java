/*
 * One-shot layout listener: after the strip is laid out it marks the pager's current tab as
 * selected and scrolls the strip to that tab.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripLayoutListener(PagerSlidingTabStrip strip) {
        this.tabStrip = strip;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // Removes itself first so the work runs once; below API 16 the older name of the same
        // removal method is used.
        if (Build.VERSION.SDK_INT < 16) {
            tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition).setSelected(true);
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }
}
