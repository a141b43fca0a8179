/*
 * Base for objects exposed to a WebView: it holds a Context and JsCallback injected after
 * construction and reports itself enabled, while WebViewBridge builds subclasses through the
 * public no-argument constructor.
 */
package com.pridatra.videolivehd.jsbridge;

import android.content.Context;

public class JsInterface {
    private final String tag = "JavascriptInterface";

    private Context context;
    private JsCallback callback;

    public JsInterface(){
    }

    public void setContext(Context context){
        this.context = context;
    }
    public void setCallback(JsCallback callback){
        this.callback = callback;
    }
    public boolean isEnabled(){
        return true;
    }
}
