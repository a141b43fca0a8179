/*
 * Shows live streams for one channel, picked by the ename extra, in a single fragment added to
 * fl_container. The value "hot" selects ChannelFragment for all lives under a fixed title. Any
 * other value selects ChannelByNameFragment for that channel, titled with cname.
 */
package com.pridatra.videolivehd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.fragments.ChannelFragment;
import com.pridatra.videolivehd.fragments.ChannelByNameFragment;

/**
 * 频道直播列表页
 */
public class ChannelLiveActivity extends BaseActivity {

    /**
     * Passed unchanged to whichever fragment is created.
     */
    private int columnCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String ename = intent.getStringExtra("ename");
        String cname = intent.getStringExtra("cname");
        // Without ename the activity closes before any layout is set.
        if(TextUtils.isEmpty(ename)){
            finish();
            return;
        }
        setContentView(R.layout.activity_channel_live);
        configToolBar(R.mipmap.ic_back);
        setTitle(cname);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if("hot".equals(ename)){
            setTitle(R.string.title_all_lives);
            Fragment allLivesFragment = ChannelFragment.newInstance(this.columnCount);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved.
            ft.add(R.id.fl_container, allLivesFragment).commitAllowingStateLoss();
        }else{
            Fragment channelLivesFragment = ChannelByNameFragment.newInstance(this.columnCount, ename);
            ft.add(R.id.fl_container, channelLivesFragment).commitAllowingStateLoss();
        }
    }
}
