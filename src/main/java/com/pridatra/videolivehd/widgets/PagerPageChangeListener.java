/*
 * Keeps the page dots in step with the pager by restyling every dot on each page change.
 */
package com.pridatra.videolivehd.widgets;

import android.support.v4.view.ViewPager;

import com.pridatra.videolivehd.R;

/**
 * The dot of the shown gift page is the filled one.
 */
class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GiftPagerLayout layout;

    PagerPageChangeListener(GiftPagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i stands for page i, so a page with no dot leaves every dot unfilled.
        for (int i = 0; i < layout.pointViews.size(); i++) {
            layout.pointViews.get(i).setBackgroundResource(i == position ? R.mipmap.bg_point_s : R.mipmap.bg_point_n);
        }
    }
}
