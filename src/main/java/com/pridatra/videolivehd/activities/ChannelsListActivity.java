/*
 * Shows the full channel list layout under a toolbar with the back icon and adds no behaviour of
 * its own.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;

import com.pridatra.videolivehd.R;

/**
 * 全部频道列表页
 */
public class ChannelsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_list);
        configToolBar(R.mipmap.ic_back);
    }

}
