/*
 * Supplies the PreferenceStore that RepositoryModule binds under the CACHE name. get() takes a
 * SharedPreferenceStore from its provider and passes it to the static bindPreferences, which calls
 * the module method of the same name. It gets that same object back typed as PreferenceStore. A
 * null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.commons.preferences.SharedPreferenceStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<PreferenceStore> {
  private final RepositoryModule module;
  private final Provider<SharedPreferenceStore> implProvider;

  public PreferencesFactory(RepositoryModule module, Provider<SharedPreferenceStore> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PreferenceStore get() {
    return bindPreferences(module, implProvider.get());
  }

  public static PreferencesFactory create(RepositoryModule module, Provider<SharedPreferenceStore> implProvider) {
    return new PreferencesFactory(module, implProvider);
  }

  public static PreferenceStore bindPreferences(RepositoryModule module,
      SharedPreferenceStore preferenceStore) {
    return Preconditions.checkNotNull(module.bindPreferences(preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
