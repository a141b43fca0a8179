/*
 * Handles clicks on the update button: it records the button id, switches the dialog to
 * downloading (which starts polling), then notifies the listener if one is present.
 */
package com.pridatra.videolivehd.dialog;

import android.view.View;

import com.pridatra.videolivehd.R;

class UpdateNowClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateNowClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.clickedId = R.id.button_update_now;
        dialog.showDownloading();
        if (dialog.listener != null) dialog.listener.onUpdateNow();
    }
}
