/*
 * Hosts two pages of followed streams under a sliding tab strip: one built with
 * FollowFragment.newInstance(4, 0), the other with FollowFragment.newInstance(4, 1). The
 * constructors only inflate the layout and find the tab strip and the pager; setup has to be
 * called with a FragmentManager before any page shows, since that is where the adapter is made and
 * the tabs are linked to the pager.
 */
package com.pridatra.videolivehd.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.fragments.FollowFragment;

public class ViewingHistoryContentLayout extends LinearLayout {
    private PagerSlidingTabStrip tabStrip;
    private FixedViewPager viewPager;
    private ViewingHistoryPagerAdapter pagerAdapter;

    public ViewingHistoryContentLayout(Context context) {
        super(context);
        initViews();
    }

    public ViewingHistoryContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewingHistoryContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewingHistoryContentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_viewing_content_internal, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The tab text colors come from a drawable resource, applied once when the view is built.
        tabStrip.setTextColorDrawableResource(R.drawable.bg_tabs_text);
        viewPager = (FixedViewPager) findViewById(R.id.pager);
    }

    /**
     * Sets the adapter on the pager before handing the pager to the tab strip, so the strip can
     * find the adapter's pages and titles.
     */
    public void setup(FragmentManager fragmentManager) {
        pagerAdapter = new ViewingHistoryPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * The number and order of titles decide the pages. Position 0 and position 1 map to the two
     * FollowFragment variants, so a new tab needs both a title and a getItem branch.
     */
    public class ViewingHistoryPagerAdapter extends FragmentPagerAdapter {
        public ViewingHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Tab captions by page position; getCount returns this array's length, so getPageTitle is
         * only asked for positions that exist here.
         */
        public final String[] titles = { "正在直播", "还未开播" };

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls
            // getItem only when no fragment is stored for a position, so a page is not rebuilt
            // each time it is shown.
            return position == 0 ? FollowFragment.newInstance(4, 0) : FollowFragment.newInstance(4, 1);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
