/*
 * Receives the Umeng check result, stores the response on the manager for a later download, and
 * branches on the status code. With an update available it builds and shows the forced dialog or
 * the optional popup, whose show methods clear the updating flag; the other statuses show a toast
 * only when manual is false, then clear the flag.
 */
package com.pridatra.videolivehd.update;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.util.ToastHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnListener implements UmengUpdateListener {
    final UpdateManager manager;

    UpdateReturnListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        manager.latestResponse = updateInfo;

        switch (updateStatus) {
            case 0:
                //有更新
                if (UpdateManager.forceUpdate){
                    manager.createDialog();
                    manager.showDialog(updateInfo);
                }
                else{
                    manager.createPopup();
                    manager.showPopup(updateInfo);
                }

                // Returns early because showDialog and showPopup have already cleared the flag.
                return;
            case 1:
                //已是最新
                try {
                    // Any exception from the agent is printed so the flag is still cleared below.
                    UmengUpdateAgent.ignoreUpdate(manager.context, updateInfo);
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                if (!manager.manual){
                    ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.update_already_newest);
                }

                break;
            case 2:
                //网络不可用
                if (!manager.manual){
                    ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.update_network_unavailable);
                }
                break;
            case 3:
                //超时
                if (!manager.manual){
                    ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.update_timeout);
                }
                break;
            // Unknown status codes still reach the flag reset, so a later check is not blocked.
            default:
                break;
        }

        UpdateManager.setUpdating(false);
    }
}
