/*
 * Clears GiftHorizontalListLayout's dialog field when that dialog is dismissed, so the layout
 * holds no closed dialog.
 */
package com.pridatra.videolivehd.widgets;

import android.content.DialogInterface;

class GiftDialogDismissListener implements DialogInterface.OnDismissListener {
    final GiftHorizontalListLayout layout;

    GiftDialogDismissListener(GiftHorizontalListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The next prop sent opens a new dialog.
        layout.dialog = null;
    }
}
