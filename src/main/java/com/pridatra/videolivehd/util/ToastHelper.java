/*
 * Wraps a context to show short toasts from either a string or a string resource.
 */
package com.pridatra.videolivehd.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast小助手
 *
 */
public class ToastHelper {
    private Context context;

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper of(Context context) {
        return new ToastHelper(context);
    }

    public void showResource(int resourceId) {
        // A null context is skipped only here; show itself uses context directly.
        if (context != null) {
            show(context.getString(resourceId));
        }
    }

    public void show(String text) {
        // Switches to the application context before showing the toast.
        context = context.getApplicationContext();
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
