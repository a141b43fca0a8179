/*
 * When run, delivers a registration JSON string to the listener held by a JsCallbackResult, and
 * does nothing if that listener is null.
 */
package com.pridatra.videolivehd.jsInterface;

class RegisterSuccessRunnable implements Runnable {
    final JsCallbackResult result;
    final String json;

    RegisterSuccessRunnable(JsCallbackResult result, String json) {
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // The listener is read at run time, not when the runnable was made.
        if (result.listener != null) {
            result.listener.registerSucc(json);
        }
    }
}
