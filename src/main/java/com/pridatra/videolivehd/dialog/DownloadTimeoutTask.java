/*
 * Runs on the UI thread after polling passes the timeout, and puts the update dialog back in its
 * notify state.
 */
package com.pridatra.videolivehd.dialog;

class DownloadTimeoutTask implements Runnable {
    final DownloadPollTask pollTask;

    DownloadTimeoutTask(DownloadPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        pollTask.dialog.showNotify();
    }
}
