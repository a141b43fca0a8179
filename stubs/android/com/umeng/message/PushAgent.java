/*
 * Stand-in for the umeng push SDK (not served by any registry): only the calls the app makes. It
 * keeps its state (enabled, started, debug) and receives no pushes.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled, started, debugMode;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        // Only a flag here; the real agent registers the device for pushes.
        enabled = true;
    }

    public void onAppStart() {
        started = true;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
