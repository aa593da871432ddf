/*
 * PreferenceStore backed by Android SharedPreferences, with one entry per string key.
 */
package com.dravevan.commons.preferences;

import android.content.SharedPreferences;

public class SharedPreferenceStore implements PreferenceStore {
    private final SharedPreferences prefs;

    public SharedPreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background without reporting
        // failure.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
