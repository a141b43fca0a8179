package com.pridatra.videolivehd.widgets.web.chrome;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web pages; a WebView without one ignores JavaScript dialogs.
 */
public class NativeWebChromeClient extends WebChromeClient {
}
