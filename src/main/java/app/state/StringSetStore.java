/*
 * Loads a string set kept in a private preferences file named after the class plus the given name,
 * under one fixed key, starting empty when nothing is stored.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class StringSetStore {
    private Set<String> values = new HashSet<>();
    private final SharedPreferences prefs;

    public StringSetStore(Context context, String name) {
        prefs = context.getSharedPreferences(StringSetStore.class.getSimpleName() + name,
                Context.MODE_PRIVATE);
        values = prefs.getStringSet("PersistedSetValues", new HashSet<String>());
    }


}
