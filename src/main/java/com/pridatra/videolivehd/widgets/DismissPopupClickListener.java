/*
 * Closes the popup when clicked and does nothing when the popup is null; the layout is not
 * changed.
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final LiveRoomDetailLayout layout;
    final PopupWindow window;

	DismissPopupClickListener(LiveRoomDetailLayout liveRoomDetailLayout, PopupWindow popupWindow) {
        layout = liveRoomDetailLayout;
        window = popupWindow;
	}

	@Override
	public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
	}
}
