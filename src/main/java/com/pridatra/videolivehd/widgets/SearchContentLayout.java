/*
 * Inflates a tab strip above a pager. Once setup receives a FragmentManager, the pager gets one
 * SearchFragment per title in the search_titles array, and the strip is linked to the pager. The
 * click listener is attached in the constructor, and roomInfo stays null until it is assigned.
 */
package com.pridatra.videolivehd.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.fragments.SearchFragment;
import com.pridatra.videolivehd.models.SearchLiveItem;

/**
 * The search results: live rooms and rooms not yet live, one SearchFragment page each. A tap on
 * the area opens roomInfo, the room it is bound to, if any.
 */
public class SearchContentLayout extends LinearLayout {

    SearchLiveItem roomInfo;
    private final PagerSlidingTabStrip tabStrip;
    private final FixedViewPager viewPager;

    public SearchContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_main_pager_internal, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // This is set before setup, so the tabs created there take this color.
        tabStrip.setTextColorDrawableResource(R.drawable.bg_tabs_text);
        viewPager = (FixedViewPager) findViewById(R.id.pager);
        setOnClickListener(new SearchItemClickListener(this));
    }

    public void setup(FragmentManager fragmentManager) {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            // The titles fix both the page count and each tab's label, so adding a title adds a
            // page.
            private final String[] titles = getResources().getStringArray(R.array.search_titles);

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a page that has no fragment yet, and it
                // keeps the fragments it has created in the manager.
                return SearchFragment.newInstance(4, position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tabStrip.setViewPager(viewPager);
    }
}
