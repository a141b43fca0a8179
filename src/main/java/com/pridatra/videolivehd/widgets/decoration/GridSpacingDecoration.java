/*
 * Gives every cell the same offset on all four sides, so two neighbouring cells sit 8 dp apart
 * while the grid's outer edges get 4 dp.
 */
package com.pridatra.videolivehd.widgets.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridatra.videolivehd.util.DensityUtil;

/**
 * Leaves a gap of 4 dp around every cell of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingDecoration(Context context) {
        // Converted to pixels once, for the context's screen.
        space = DensityUtil.dipToPx(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
