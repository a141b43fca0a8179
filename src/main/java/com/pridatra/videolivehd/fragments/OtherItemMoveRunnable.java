/*
 * Reuses UserItemMoveRunnable with the direction swapped. It animates from the other grid into the
 * user grid and removes the channel at position from the other adapter.
 */
package com.pridatra.videolivehd.fragments;

import android.widget.ImageView;

import com.pridatra.videolivehd.models.Column;

/**
 * Moves a tapped other channel to the end of my grid, where it was already added hidden.
 */
class OtherItemMoveRunnable extends UserItemMoveRunnable {

    OtherItemMoveRunnable(ChannelManageFragment fragment, ImageView movingImage, int[] startLocation,
                          Column column, int position) {
        super(fragment, movingImage, startLocation, column, position,
                fragment.otherGridView, fragment.otherAdapter, fragment.userGridView);
    }
}
