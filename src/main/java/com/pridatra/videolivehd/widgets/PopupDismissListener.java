/*
 * Dismisses the popup window given at construction when the view is clicked; with a null window
 * the click does nothing.
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final LiveRoomDetailLayout layout;
    final PopupWindow popupWindow;

    PopupDismissListener(LiveRoomDetailLayout layout, PopupWindow window) {
        this.layout = layout;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
