package com.dravevan.commons.preferences;

import android.content.SharedPreferences;

public final class PreferenceStoreFactory implements dagger.internal.Factory<SharedPreferenceStore> {
    private final javax.inject.Provider<SharedPreferences> prefsProvider;

    public PreferenceStoreFactory(javax.inject.Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SharedPreferenceStore get() {
        return new SharedPreferenceStore(prefsProvider.get());
    }

    public static PreferenceStoreFactory create(javax.inject.Provider<SharedPreferences> prefs) {
        return new PreferenceStoreFactory(prefs);
    }
}
