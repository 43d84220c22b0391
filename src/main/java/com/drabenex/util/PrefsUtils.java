package com.drabenex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file; init runs once in SHApplication before any use.
 */
public class PrefsUtils {
    private static PrefsUtils instance;
    private final SharedPreferences preferences;
    /**
     * A single Editor is shared, so commit writes every pending change, from any caller.
     */
    private final SharedPreferences.Editor editor;

    private PrefsUtils(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static void init(Context context, String name, int mode) {
        // A later call replaces the instance; getInstance returns null before the first call.
        instance = new PrefsUtils(context, name, mode);
    }

    public static PrefsUtils getInstance() {
        return instance;
    }

    /**
     * Returns "" for a key that is not stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * With commit false the value waits in the editor until the next commit.
     */
    public void putString(String key, String value, boolean commit) {
        editor.putString(key, value);
        if (commit) {
            commit();
        }
    }

    public void remove(String key) {
        // Waits for commit, like putString with commit false.
        editor.remove(key);
    }

    public void commit() {
        // Writes to disk synchronously on the calling thread.
        editor.commit();
    }
}
