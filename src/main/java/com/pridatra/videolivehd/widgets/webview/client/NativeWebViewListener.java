/*
 * Both callbacks receive only the URL; the error code and description are not passed on.
 */
package com.pridatra.videolivehd.widgets.webview.client;

/**
 * Told by NativeWebViewClient when a page fails and when it has finished loading.
 */
public interface NativeWebViewListener {
    void showWebviewError(String url);

    void onPageFinished(String url);
}
