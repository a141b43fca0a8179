/*
 * Gets the status bar height in pixels by reading the framework's internal status_bar_height
 * dimension id through reflection and resolving it with the context's resources; any failure
 * returns 0.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtils {
    private static final String TAG = StatusBarUtils.class.getSimpleName();

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resourceId = 0, height = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds the resource id, which is read through its string form.
            resourceId = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
