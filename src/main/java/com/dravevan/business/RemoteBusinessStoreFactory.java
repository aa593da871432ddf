/*
 * Dagger Factory that creates a RemoteBusinessStore from the API provider and then sets its
 * schedulers through RemoteBusinessStoreInjector. The constructor does not take schedulers, so
 * that setting step must happen before the store is returned or used.
 */
package com.dravevan.business;

import com.dravevan.commons.presenters.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteBusinessStoreFactory implements Factory<RemoteBusinessStore> {
  private final Provider<BusinessApi> apiProvider;
  
  private final Provider<SchedulerProvider> schedulersProvider;
  
  public RemoteBusinessStoreFactory(
      Provider<BusinessApi> apiProvider, 
      Provider<SchedulerProvider> schedulersProvider) {  
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
  }
  
  @Override
  public RemoteBusinessStore get() {  
    RemoteBusinessStore instance = new RemoteBusinessStore(apiProvider.get());
    // Without this step schedulers stays null and every observe call fails when it builds its
    // stream.
    RemoteBusinessStoreInjector.injectSchedulers(instance, schedulersProvider.get());
    return instance;
  }
  
  public static RemoteBusinessStoreFactory create(
      Provider<BusinessApi> apiProvider, 
      Provider<SchedulerProvider> schedulersProvider) {  
    return new RemoteBusinessStoreFactory(apiProvider, schedulersProvider);
  }
}
