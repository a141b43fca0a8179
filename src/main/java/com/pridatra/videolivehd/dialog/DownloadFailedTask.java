/*
 * Runs on the UI thread after polling finds no network, and puts the update dialog back in its
 * notify state.
 */
package com.pridatra.videolivehd.dialog;

class DownloadFailedTask implements Runnable {
    final DownloadPollTask pollTask;

    DownloadFailedTask(DownloadPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        pollTask.dialog.showNotify();
    }
}
