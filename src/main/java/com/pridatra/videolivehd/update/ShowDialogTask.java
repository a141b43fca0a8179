/*
 * Runnable posted to the UI thread when a download ends; it calls showInstall on the manager's
 * dialog only if the dialog still exists.
 */
package com.pridatra.videolivehd.update;

class ShowDialogTask implements Runnable {
    final ApkDownloadListener listener;

    ShowDialogTask(ApkDownloadListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.manager.dialog != null){
            listener.manager.dialog.showInstall();
        }
    }
}
