/*
 * Handles clicks on the install button: it records the button id on the dialog, then tells the
 * listener to install, if a listener was given.
 */
package com.pridatra.videolivehd.dialog;

import android.view.View;

import com.pridatra.videolivehd.R;

class InstallClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    InstallClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.clickedId = R.id.button_update_install;
        if (dialog.listener != null) dialog.listener.onInstall();
    }
}
