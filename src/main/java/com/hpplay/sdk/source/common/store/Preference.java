/*
 * Wraps one private SharedPreferences file as a static singleton for string settings.
 */
package com.hpplay.sdk.source.common.store;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings kept across restarts, in the application's SharedPreferences. init comes first. */
public class Preference {
    private static Preference instance;
    private final SharedPreferences preferences;

    private Preference(Context context) {
        // The application context is used so the store holds on to no activity.
        preferences = context.getApplicationContext().getSharedPreferences("hpplay_source", Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance; getInstance returns null until the first call.
     */
    public static synchronized void init(Context context) {
        instance = new Preference(context);
    }

    public static synchronized Preference getInstance() {
        return instance;
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences.edit().putString(key, value).apply();
    }
}
