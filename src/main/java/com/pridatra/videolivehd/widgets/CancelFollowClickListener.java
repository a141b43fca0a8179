/*
 * When tapped, closes the popup if there is one, then asks the layout's requester to cancel
 * following the room whose id the layout's enter-room state holds, tagging the request
 * "CancelFollowRoom".
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;
import android.widget.PopupWindow;

class CancelFollowClickListener implements View.OnClickListener {
    final LiveRoomDetailLayout layout;
    final PopupWindow window;

	CancelFollowClickListener(LiveRoomDetailLayout liveRoomDetailLayout, PopupWindow popupWindow) {
        layout = liveRoomDetailLayout;
        window = popupWindow;
	}

	@Override
	public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
        layout.requester.cancelFollowRoom(layout.enterRoomState.mRoomId, "CancelFollowRoom");
	}
}
