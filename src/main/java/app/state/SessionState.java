/*
 * Sets up two preference-backed stores once per process and records the app's last install or
 * update time from the package manager; repeat calls reuse the stores but refresh the time.
 */
package app.state;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SessionState {
    /**
     * Stays -1 until initialize succeeds in looking up this app's package.
     */
    private static long lastUpdateTime = -1;

    private static TimestampStore tagStore;
    private static StringSetStore todoStore;

    public static void initialize(Context context) {
        if (tagStore == null) {
            tagStore = new TimestampStore(context, "TagLastSeenMap");
        }

        if (todoStore == null) {
            todoStore = new StringSetStore(context, "ToDoSet");
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
    }
}
