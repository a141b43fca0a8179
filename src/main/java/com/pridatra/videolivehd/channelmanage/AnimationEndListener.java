/*
 * Handles the shift animations that DragGrid runs on cells. Any start marks the grid as moving.
 * Only the end of the animation whose toString matches lastAnimationInfo commits the move: it
 * calls exchange, makes the drop position the new down and drag position, and clears isMoving.
 */
package com.pridatra.videolivehd.channelmanage;

import android.view.animation.Animation;

/**
 * When the last of the cells making room has moved, the dragged channel takes the drop position.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final DragGrid grid;

    AnimationEndListener(DragGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.isMoving = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Several cells animate at once, and comparing with the grid's recorded last animation
        // makes the exchange happen once.
        if (animation.toString().equals(grid.lastAnimationInfo)) {
            ((DragGridAdapter) grid.getAdapter()).exchange(grid.dragPosition, grid.dropPosition);
            grid.downPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.isMoving = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
