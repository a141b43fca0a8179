/*
 * Forwards page errors and finished pages from the WebView to the NativeWebViewListener given at
 * construction. That listener must not be null, because both callbacks call it.
 */
package com.pridatra.videolivehd.widgets.webview.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView and reports load errors and finished pages to its listener.
 */
public class NativeWebViewClient extends WebViewClient {
    private final NativeWebViewListener listener;

    public NativeWebViewClient(NativeWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the WebView load the link itself instead of passing it to another app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.showWebviewError(failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(url);
    }
}
