/*
 * Runs one move of a tapped channel between grids, by default from my grid to the other. It reads
 * the window location of the target grid's last visible cell and starts the fragment's fly
 * animation from startLocation to that point. It then removes the channel from the source list and
 * refreshes it, so the gap closes behind it.
 */
package com.pridatra.videolivehd.fragments;

import android.widget.GridView;
import android.widget.ImageView;

import com.pridatra.videolivehd.channelmanage.DragGridAdapter;
import com.pridatra.videolivehd.models.Column;

/**
 * Moves a tapped channel of mine to the end of the other grid, where it was already added hidden.
 */
class UserItemMoveRunnable implements Runnable {
    final ChannelManageFragment fragment;
    final ImageView movingImage;
    final int[] startLocation;
    final Column column;
    final int position;
    private final GridView from, to;
    private final DragGridAdapter fromAdapter;

    UserItemMoveRunnable(ChannelManageFragment fragment, ImageView movingImage, int[] startLocation,
                         Column column, int position) {
        this(fragment, movingImage, startLocation, column, position,
                fragment.userGridView, fragment.userAdapter, fragment.otherGridView);
    }

    UserItemMoveRunnable(ChannelManageFragment fragment, ImageView movingImage, int[] startLocation,
                         Column column, int position, GridView from, DragGridAdapter fromAdapter, GridView to) {
        this.fragment = fragment;
        this.movingImage = movingImage;
        this.startLocation = startLocation;
        this.column = column;
        this.position = position;
        this.from = from;
        this.fromAdapter = fromAdapter;
        this.to = to;
    }

    @Override
    public void run() {
        int[] endLocation = new int[2];
        // The end point is the target grid's last visible cell, which must already be laid out.
        to.getChildAt(to.getLastVisiblePosition()).getLocationInWindow(endLocation);
        fragment.animateMove(movingImage, startLocation, endLocation, column, from);
        // Removal happens after the animation starts, and position must still index the same
        // channel in the source list.
        fromAdapter.channelList.remove(position);
        fromAdapter.notifyDataSetChanged();
    }
}
