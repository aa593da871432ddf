/*
 * Dagger factory that builds a new SharedPreferenceStore on every get(), wrapping whatever
 * SharedPreferences the provider returns at that moment.
 */
package com.dravevan.commons.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<SharedPreferenceStore> {
    private final Provider<SharedPreferences> prefsProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SharedPreferenceStore get() {
        // No caching happens here, so two get() calls return two distinct stores.
        return new SharedPreferenceStore(prefsProvider.get());
    }

    public static PreferenceStoreFactory create(Provider<SharedPreferences> prefs) {
        return new PreferenceStoreFactory(prefs);
    }
}
