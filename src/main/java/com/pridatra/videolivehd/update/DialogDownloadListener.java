/*
 * Handles the update dialog's two actions for its UpdateManager: update-now starts a download
 * through the manager, and install reuses the path saved by a finished download when that file
 * still exists, otherwise downloading again.
 */
package com.pridatra.videolivehd.update;

import android.text.TextUtils;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.dialog.UpdateDialog;

import java.io.File;

class DialogDownloadListener implements UpdateDialog.UpdateListener {
    final UpdateManager manager;

    DialogDownloadListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onUpdateNow(){
        manager.startDownload(manager.context);
    }
    @Override
    public void onInstall(){
        if (!TextUtils.isEmpty(manager.apkPath)){
            //检查安装包是否存在
            File apkFile = new File(manager.apkPath);
            if (apkFile.exists()){
                // Uses the application context, so installing works even after release() has set
                // the activity to null.
                UpdateManager.installApk(LiveHDApplication.getInstance(), manager.apkPath);
            }
            else{
                onUpdateNow();
            }
        }
        else{
            onUpdateNow();
        }
    }
}
