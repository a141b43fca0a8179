/*
 * Saves the danmu switch's new on/off state through DanmuSettings, then, if the layout has an
 * activity, asks it to refresh its danmu view so the change shows at once.
 */
package com.pridatra.videolivehd.widgets;

import android.widget.CompoundButton;

import com.pridatra.videolivehd.util.DanmuSettings;

class LiveRoomDanmuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveRoomDetailLayout layout;

	LiveRoomDanmuCheckListener(LiveRoomDetailLayout liveRoomDetailLayout) {
        layout = liveRoomDetailLayout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			DanmuSettings.saveDanmuEnabled(true);
		} else {
			DanmuSettings.saveDanmuEnabled(false);
		}
        if (layout.activity != null) {
            layout.activity.updateDanmuView();
        }
	}
}
