/*
 * Handles the animation that flies a channel between grids in ChannelManageFragment. At the start
 * it sets the fragment's isAnimating flag. At the end it removes the moving view and its overlay,
 * reveals the hidden last cell of the target grid, and clears the flag.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.pridatra.videolivehd.channelmanage.DragGrid;

/**
 * While a channel flies to the other grid taps wait; at the end the overlay goes and the moved
 * channel shows in its new grid.
 */
class MoveAnimationListener implements Animation.AnimationListener {
    final ChannelManageFragment fragment;
    final ViewGroup overlay;
    final View movingView;
    final GridView from;

    MoveAnimationListener(ChannelManageFragment fragment, ViewGroup overlay, View movingView, GridView from) {
        this.fragment = fragment;
        this.overlay = overlay;
        this.movingView = movingView;
        this.from = from;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.removeView(movingView);
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        // If the channel left a DragGrid, the other grid's adapter is revealed; otherwise the user
        // grid's is. setVisible alone only changes a flag, so notifyDataSetChanged is needed to
        // redraw the hidden cell.
        if (from instanceof DragGrid) {
            fragment.otherAdapter.setVisible(true);
            fragment.otherAdapter.notifyDataSetChanged();
        } else {
            fragment.userAdapter.setVisible(true);
            fragment.userAdapter.notifyDataSetChanged();
        }
        fragment.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
