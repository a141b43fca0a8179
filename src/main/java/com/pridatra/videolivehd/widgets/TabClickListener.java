/*
 * Switches the strip's pager to the tab index captured at construction, so each tab view gets its
 * own listener instance.
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int i) {
        this.tabStrip = strip;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        tabStrip.pager.setCurrentItem(position);
    }
}
