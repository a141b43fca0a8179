/*
 * Passes 8 dp, converted to pixels, to SpaceItemDecoration2, so the last item still gets no gap.
 */
package com.pridatra.videolivehd.widgets.decoration;

import android.content.Context;

import com.pridatra.videolivehd.util.DensityUtil;

/**
 * A gap of 8 dp around every item.
 */
public class SpaceItemDecoration extends SpaceItemDecoration2 {

    public SpaceItemDecoration(Context context) {
        super(DensityUtil.dipToPx(context, 8));
    }
}
