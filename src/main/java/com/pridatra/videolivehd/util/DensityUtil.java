/*
 * Converts dip sizes to pixels and reads the status bar height.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;

public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds the result, so 3 dip at density 1.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
