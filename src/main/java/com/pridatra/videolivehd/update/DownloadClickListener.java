/*
 * Handles the popup's update button: starts a download with the manager's context, then dismisses
 * the popup if one was created.
 */
package com.pridatra.videolivehd.update;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final UpdateManager manager;

    DownloadClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.startDownload(manager.context);
        if (manager.popup != null){
            manager.popup.dismiss();
        }
    }
}
