/*
 * Polls every 500 ms while the update dialog shows its downloading layout. It stops waiting when
 * the network drops or when the shared elapsed counter passes the dialog's timeout. Both endings
 * hand off to the UI thread, which restores the notify view.
 */
package com.pridatra.videolivehd.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pridatra.videolivehd.util.NetworkUtils;

class DownloadPollTask implements Runnable {
    final UpdateDialog dialog;
    final Activity activity;

    DownloadPollTask(UpdateDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polling ends once the downloading layout is hidden, because nothing reposts the task.
        if (dialog.downloadingLayout.getVisibility() == View.VISIBLE) {
            Context context = activity.getApplicationContext();
            boolean connected = NetworkUtils.isNetworkConnected(context);
            if (connected) {
                // Time is counted only while connected. With a 120000 ms timeout, the 241st poll
                // pushes the count to 120500 and triggers the timeout step.
                UpdateDialog.elapsedMillis += 500;
                if (UpdateDialog.elapsedMillis > dialog.timeoutMillis) {
                    activity.runOnUiThread(new DownloadTimeoutTask(this));
                } else {
                    // download in progress, check again
                    dialog.handler.postDelayed(this, 500);
                }
            } else {
                // no network connection while downloading
                activity.runOnUiThread(new DownloadFailedTask(this));
            }
        }
    }
}
