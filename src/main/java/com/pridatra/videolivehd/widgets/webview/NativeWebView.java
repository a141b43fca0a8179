/*
 * Enables JavaScript in the settings of every instance as it is constructed, before any page is
 * loaded into it.
 */
package com.pridatra.videolivehd.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, with JavaScript on for its pages' calls into the app.
 */
public class NativeWebView extends WebView {

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
