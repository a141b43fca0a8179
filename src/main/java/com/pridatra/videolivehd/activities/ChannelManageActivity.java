/*
 * Shows the channel management layout under a toolbar with the back icon and adds no behaviour of
 * its own.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;

import com.pridatra.videolivehd.R;

/**
 * 频道管理
 */
public class ChannelManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manage);
        configToolBar(R.mipmap.ic_back);
    }

}
