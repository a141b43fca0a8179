/*
 * Handles the popup's ignore button: in manual mode it stores today's date so checkUpdate skips
 * further prompts that day, then closes the popup and clears the shared updating flag.
 */
package com.pridatra.videolivehd.update;

import android.view.View;

import com.pridatra.videolivehd.util.DanmuSettings;

class IgnoreClickListener implements View.OnClickListener {
    final UpdateManager manager;

    IgnoreClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        //被动升级的用户主动关闭更新弹窗则不再提示后面的更新
        if (manager.manual){
            DanmuSettings.setUpdatePromptDate(UpdateManager.today());
        }

        if (manager.popup != null){
            manager.popup.dismiss();
            UpdateManager.setUpdating(false);
        }
    }
}
