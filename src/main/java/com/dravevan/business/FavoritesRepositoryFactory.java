/*
 * Dagger Factory that builds a new FavoritesRepository on each get() call from its three
 * providers. Each instance has its own relay and reads the stored favorites in its constructor.
 * Observers of one instance don't see changes made through another, although both read the same
 * preference key.
 */
package com.dravevan.business;

import com.google.gson.Gson;
import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.commons.presenters.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesRepositoryFactory implements Factory<FavoritesRepository> {
  private final Provider<SchedulerProvider> schedulersProvider;
  
  private final Provider<PreferenceStore> preferencesProvider;
  
  private final Provider<Gson> gsonProvider;
  
  public FavoritesRepositoryFactory(
      Provider<SchedulerProvider> schedulersProvider, 
      Provider<PreferenceStore> preferencesProvider, 
      Provider<Gson> gsonProvider) {  
    this.schedulersProvider = schedulersProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }
  
  @Override
  public FavoritesRepository get() {  
    // Argument order matches the constructor: schedulers, preferences, then Gson.
    return new FavoritesRepository(schedulersProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }
  
  public static FavoritesRepositoryFactory create(
      Provider<SchedulerProvider> schedulersProvider, 
      Provider<PreferenceStore> preferencesProvider, 
      Provider<Gson> gsonProvider) {  
    return new FavoritesRepositoryFactory(schedulersProvider, preferencesProvider, gsonProvider);
  }
}
