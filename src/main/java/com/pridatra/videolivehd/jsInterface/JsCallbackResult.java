/*
 * Exposes methods to a web page through @JavascriptInterface: network and Wi-Fi checks answered as
 * "true" or "false" strings, and a registration-success call moved onto the main thread.
 * setCallback also stores the callback as the listener, so any callback passed in must implement
 * JsListener or the cast throws.
 */
package com.pridatra.videolivehd.jsInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.jsbridge.JsCallback;
import com.pridatra.videolivehd.jsbridge.JsInterface;
import com.pridatra.videolivehd.util.NetworkUtils;

public class JsCallbackResult extends JsInterface {
    /**
     * Set only through setContext; isNetConnected dereferences it, so setContext must be called
     * before the page calls that method.
     */
    private Context mContext;
    private final String TAG = "JavascriptInterface";
    JsListener listener;

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setListener(JsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCallback(JsCallback callback) {
        super.setCallback(callback);
        setListener((JsListener) callback);
    }

    /***
     * 能否注入js类
     */
    public boolean canInject() {
        return true;
    }

    /**
     * 网络是否连接
     */
    @JavascriptInterface
    public String isNetConnected() {
        boolean isConnected = NetworkUtils.isNetworkConnected(mContext.getApplicationContext());
        if (isConnected) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * 由网页调用，在主线程中处理注册成功的结果。
     */
    @JavascriptInterface
    public void registerSucc(String json) {
        // JavascriptInterface methods are called off the main thread, so the work is posted to the
        // main looper with this object and the JSON.
        new Handler(Looper.getMainLooper())
            .post(new RegisterSuccessRunnable(this, json));
    }

    /***
     * 当前网络是否为wifi
     */
    @JavascriptInterface
    public String isWifi() {
        // Uses the application instance, so unlike isNetConnected it does not depend on
        // setContext.
        boolean isWifi = NetworkUtils.isWifi(LiveHDApplication.getInstance());
        if (isWifi) {
            return "true";
        } else {
            return "false";
        }
    }
}
