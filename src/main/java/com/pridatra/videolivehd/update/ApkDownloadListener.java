package com.pridatra.videolivehd.update;

import android.content.Context;

import com.umeng.update.UmengDownloadListener;

class ApkDownloadListener implements UmengDownloadListener {
    final UpdateManager manager;
    final Context context;

    ApkDownloadListener(UpdateManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void OnDownloadStart() {
    }

    @Override
    public void OnDownloadUpdate(int progress) {
    }

    @Override
    public void OnDownloadEnd(int result, String filePath) {
        // Kept so that onInstall can reinstall from the same file without downloading again.
        manager.apkPath = filePath;

        //release()后activity为null
        if (manager.activity != null){
            // The dialog is touched only on the UI thread, because this callback need not run
            // there.
            manager.activity.runOnUiThread(new ShowDialogTask(this));
        }

        // Runs even after release(), using the context captured at download start; a failed
        // download (result other than 1) leaves no package to install.
        if (result == 1) {
            UpdateManager.installApk(context, filePath);
        }
    }
}
