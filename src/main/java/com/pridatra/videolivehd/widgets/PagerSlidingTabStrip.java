/*
 * setViewPager builds one TextView tab per adapter page inside a horizontal container and
 * registers a page listener that marks the selected tab and scrolls to it. Each tab gets a
 * TabClickListener with its index, and a TabStripLayoutListener is added for layout passes; both
 * receive this strip.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of the pager given to setViewPager, titled with the
 * adapter's page titles. The current page's tab is selected and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    ViewPager pager;
    /**
     * Only the page listener updates this, so it stays 0 until the first page change.
     */
    int currentPosition = 0;
    final LinearLayout tabsContainer;
    private ColorStateList textColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to the strip's width when the tabs are
        // narrower than the strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColorDrawableResource(int resId) {
        // Tabs read this color when setViewPager creates them, so it must be set before that call
        // to take effect.
        textColor = ContextCompat.getColorStateList(getContext(), resId);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                    tabsContainer.getChildAt(i).setSelected(i == position);
                }
                scrollToChild(position, 0);
            }
        });
        // The pager's adapter must be set before this call, because its count and titles build the
        // tabs; any old tabs are removed first.
        tabsContainer.removeAllViews();
        // 12 dp of side padding, converted to pixels for this screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    void scrollToChild(int position, int offset) {
        // Puts the tab's left edge at the strip's left plus offset; position must be the index of
        // an existing tab.
        scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
    }
}
