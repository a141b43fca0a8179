/*
 * Closes the update popup when its background mask is tapped and clears the shared updating flag
 * so a later check can run.
 */
package com.pridatra.videolivehd.update;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final UpdateManager manager;

    MaskClickListener(UpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.popup != null){
            manager.popup.dismiss();
            UpdateManager.setUpdating(false);
        }
    }
}
