package com.dravevan.commons.preferences;

import android.content.SharedPreferences;

public final class PreferenceStoreFactory implements b.a.b_2<SharedPreferenceStore> {
    private final javax.a.a_2<SharedPreferences> prefsProvider;

    public PreferenceStoreFactory(javax.a.a_2<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SharedPreferenceStore b() {
        return new SharedPreferenceStore(prefsProvider.b());
    }

    public static PreferenceStoreFactory create(javax.a.a_2<SharedPreferences> prefs) {
        return new PreferenceStoreFactory(prefs);
    }
}
