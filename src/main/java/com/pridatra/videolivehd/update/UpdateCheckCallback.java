/*
 * Handles the reply to the force-update request: it parses the server version, sets the static
 * forceUpdate flag when that version is newer than the installed version name, then starts a
 * manual update check that reads the flag to choose dialog or popup.
 */
package com.pridatra.videolivehd.update;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.api.request.ResponseCallback;
import com.pridatra.videolivehd.util.CommonUtils;

class UpdateCheckCallback implements ResponseCallback {
    final UpdateManager manager;

    UpdateCheckCallback(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public boolean onResponse(boolean isOk, String response, String tag) {
        boolean result = true;

        // Only replies carrying the tag used by checkForceUpdate are handled; any other tag just
        // returns true.
        if (tag.equalsIgnoreCase("request_check_force_update_flag")){
            String checkVersion = UpdateManager.parseVersion(response);
            String currentVersion = CommonUtils.getVersionName(LiveHDApplication.getInstance());

            //比较版本大小
            if (!checkVersion.isEmpty() && UpdateManager.compareVersions(currentVersion, checkVersion) < 0){
                UpdateManager.forceUpdate = true;
            }

            manager.checkUpdate(true);
        }

        return result;
    }
}
