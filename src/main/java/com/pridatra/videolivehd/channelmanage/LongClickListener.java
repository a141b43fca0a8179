/*
 * Starts a drag in DragGrid on a long press. It records the pressed position as the down, drag and
 * drop position, and takes the cell's size and touch offset. It then copies the cell's drawing
 * cache into a bitmap and hands it to the grid to float at the raw touch point. Last, it hides the
 * real cell, stops parents from taking the touch, and vibrates.
 */
package com.pridatra.videolivehd.channelmanage;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A long press on one of my channels lifts it: a snapshot follows the finger while its cell is
 * hidden.
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    final MotionEvent down;

    LongClickListener(DragGrid grid, MotionEvent down) {
        this.grid = grid;
        this.down = down;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        grid.downPosition = position;
        grid.dragPosition = position;
        grid.dropPosition = position;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted.
        ViewGroup item = (ViewGroup) grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.dragParent = item;
        grid.itemWidth = item.getWidth();
        grid.itemHeight = item.getHeight();
        // The offsets keep the snapshot at the same spot under the finger, measured from the
        // grid's stored touch point.
        grid.touchOffsetX = grid.downX - item.getLeft();
        grid.touchOffsetY = grid.downY - item.getTop();
        // The cache is rebuilt, then copied with createBitmap, because disabling the cache next
        // releases it.
        item.destroyDrawingCache();
        item.setDrawingCacheEnabled(true);
        Bitmap snapshot = Bitmap.createBitmap(item.getDrawingCache());
        item.setDrawingCacheEnabled(false);
        grid.startDragAt();
        grid.startDrag(snapshot, (int) down.getRawX(), (int) down.getRawY());
        item.setVisibility(View.INVISIBLE);
        grid.isMoving = false;
        // Keeps parents from taking the following move events, so the drag receives them.
        grid.requestDisallowInterceptTouchEvent(true);
        grid.vibrator.vibrate(50);
        return true;
    }
}
