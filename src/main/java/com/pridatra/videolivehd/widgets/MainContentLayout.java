/*
 * A vertical layout with a tab strip above a pager that has one fragment page per column.
 * setColumns puts the columns from Column.getDefaultColumns first, appends the given columns,
 * builds a ColumnPagerAdapter over the combined list and links the tab strip to the pager. Until
 * setColumns gets a non-empty list there is no adapter, and getColumnCount returns 0. The adapter
 * gives positions 0 and 1 fixed fragments and gives each later position a fragment for that
 * column's ename.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.fragments.ChannelByNameFragment;
import com.pridatra.videolivehd.fragments.ChannelFragment;
import com.pridatra.videolivehd.fragments.HotLiveFragment;
import com.pridatra.videolivehd.models.Column;

import java.util.List;

public class MainContentLayout extends LinearLayout {

    private PagerSlidingTabStrip tabStrip;
    private FixedViewPager viewPager;
    private ColumnPagerAdapter pagerAdapter;


    public MainContentLayout(Context context) {
        super(context);
        initViews();
    }

    public MainContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MainContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public MainContentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_main_pager_internal, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColorDrawableResource(R.drawable.bg_tabs_text);
        viewPager = (FixedViewPager) findViewById(R.id.pager);
    }

    public void setColumns(FragmentManager fragmentManager, List<Column> columns) {
        // A null or empty list returns early, leaving any existing adapter and tabs untouched.
        if (columns != null && columns.size()>0) {
            List<Column> defColumns = Column.getDefaultColumns();
            // The defaults come first, so the given columns start after them. Example: with two
            // defaults and three given columns there are five tabs, and pages 2 to 4 use the given
            // columns' ename values.
            defColumns.addAll(columns);
            pagerAdapter = new ColumnPagerAdapter(fragmentManager, defColumns);
            viewPager.setAdapter(pagerAdapter);
            // The adapter is set on the pager before setViewPager, so the strip has page titles
            // and a count to build tabs from.
            tabStrip.setViewPager(viewPager);
        }
    }

    public void scrollToFirst() {
        // Nothing happens when the first page is already showing.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    public int getColumnCount() {
        return pagerAdapter != null ? pagerAdapter.getCount() : 0;
    }

    /**
     * As a FragmentStatePagerAdapter it may destroy pages that are out of view and rebuild them
     * through getItem. That is why getItem returns a new fragment on each call.
     */
    public class ColumnPagerAdapter extends FragmentStatePagerAdapter {

        private List<Column> columns;

        public ColumnPagerAdapter(FragmentManager fm, List<Column> columns) {
            super(fm);
            this.columns = columns;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the column's cname at the same index as the page.
            return columns != null ? columns.get(position).cname : super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 ignore that column's data and always get the hot-live and channel
            // fragments. Later positions pass their column's ename, and all three fragment types
            // receive the same argument, 4.
            if (position == 0) {
                return HotLiveFragment.newInstance(4);
            } else if (position == 1) {
                return ChannelFragment.newInstance(4);
            } else {
                return ChannelByNameFragment.newInstance(4, columns.get(position).ename);
            }
        }

        @Override
        public int getCount() {
            return columns != null ? columns.size() : 0;
        }
    }

}
