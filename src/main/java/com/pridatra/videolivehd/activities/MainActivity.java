/*
 * Main screen. It fills MainContentLayout with tabs from ChannelManager's user channels and
 * rebuilds them whenever ChannelsChanged arrives, then starts the update check. The EventBus
 * registration and UpdateManager are released in onDestroy.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.channelmanage.ChannelManager;
import com.pridatra.videolivehd.events.ChannelsChanged;
import com.pridatra.videolivehd.update.UpdateManager;
import com.pridatra.videolivehd.widgets.MainContentLayout;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the default columns and the user's channels as tabs of live lists; it checks
 * for an update once it opens.
 */
public class MainActivity extends BaseActivity {

    private MainContentLayout contentLayout;
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentLayout = (MainContentLayout) findViewById(R.id.layout_main_content);
        showColumns();
        // Registered after the first fill, which already reads the current channels.
        EventBus.getDefault().register(this);
        updateManager = new UpdateManager(this, this, contentLayout);
        updateManager.checkForceUpdate();
    }

    private void showColumns() {
        // A new ChannelManager on each call reads the current channel list, so a ChannelsChanged
        // event shows the edited tabs.
        contentLayout.setColumns(getSupportFragmentManager(), new ChannelManager().getUserChannels());
    }

    public void onEventMainThread(ChannelsChanged event) {
        showColumns();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Released here, pairing with the check started in onCreate.
        updateManager.release();
        super.onDestroy();
    }
}
