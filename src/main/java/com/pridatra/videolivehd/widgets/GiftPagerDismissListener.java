/*
 * Clears GiftPagerLayout's dialog field once its dialog is dismissed, in the same way as for the
 * horizontal list layout.
 */
package com.pridatra.videolivehd.widgets;

import android.content.DialogInterface;

class GiftPagerDismissListener implements DialogInterface.OnDismissListener {
    final GiftPagerLayout layout;

    GiftPagerDismissListener(GiftPagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next prop sent opens a new dialog.
        layout.dialog = null;
    }
}
