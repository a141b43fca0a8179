/*
 * Adds registerSucc to JsCallback; it receives the JSON passed on a successful registration.
 */
package com.pridatra.videolivehd.jsInterface;

import com.pridatra.videolivehd.jsbridge.JsCallback;

/**
 * The screen behind the register page: hears its registerSucc on the main thread.
 */
public interface JsListener extends JsCallback {
    void registerSucc(String json);
}
