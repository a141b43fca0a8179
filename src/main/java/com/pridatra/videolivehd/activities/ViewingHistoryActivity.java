/*
 * Shows viewing history by inflating its layout and handing the support FragmentManager to
 * ViewingHistoryContentLayout.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.widgets.ViewingHistoryContentLayout;

/**
 * 观看历史
 */
public class ViewingHistoryActivity extends BaseActivity {

    private ViewingHistoryContentLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewing_history);
        configToolBar(R.mipmap.ic_back);

        // Must follow setContentView, because findViewById finds nothing before the layout exists.
        contentLayout = (ViewingHistoryContentLayout) findViewById(R.id.layout_viewing_content);
        contentLayout.setup(getSupportFragmentManager());
    }

    /**
     * Tells the base activity to draw no action bar shadow.
     */
    @Override
    protected boolean hasActionbarShadow() {
        return false;
    }
}
