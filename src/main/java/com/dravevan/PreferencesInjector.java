/*
 * Sets App's package-private preferences field, which App.onCreate reads during startup.
 */
package com.dravevan;

import com.dravevan.commons.preferences.SharedPreferenceStore;

public final class PreferencesInjector {
    public static void setPreferences(App app, SharedPreferenceStore preferences) {
        app.preferences = preferences;
    }
}
