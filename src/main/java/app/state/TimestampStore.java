/*
 * Loads every entry of a private preferences file, named from the class and the given name, into a
 * concurrent key-to-long map.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TimestampStore {
    private Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public TimestampStore(Context context, String name) {
        prefs = context.getSharedPreferences(TimestampStore.class.getSimpleName() + name,
                Context.MODE_PRIVATE);
        Map<String, ?> values = prefs.getAll();
        for (String key : values.keySet()) {
            // A stored -1 reads the same as the default, so such keys are left out.
            long value = prefs.getLong(key, -1);
            if (value != -1) lastSeen.put(key, value);
        }
    }
}
