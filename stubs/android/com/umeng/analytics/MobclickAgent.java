/*
 * Stand-in for the umeng analytics SDK (not served by any registry): only the calls the app makes,
 * with no reporting. It keeps the debug flag it is given.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        // This stub only keeps the flag; the real agent uses it to switch its debug logging.
        debugMode = debug;
    }
}
