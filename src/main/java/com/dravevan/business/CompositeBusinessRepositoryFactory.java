/*
 * Dagger Factory that builds a new CompositeBusinessRepository on each get() call. Both stores are
 * taken from their providers at that moment, not when the factory is made. The first provider
 * becomes the local store and the second the remote, so swapping them would send favorites to the
 * remote store.
 */
package com.dravevan.business;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeBusinessRepositoryFactory implements Factory<CompositeBusinessRepository> {
  private final Provider<BusinessStore> localStoreProvider;
  
  private final Provider<BusinessStore> remoteStoreProvider;
  
  public CompositeBusinessRepositoryFactory(
      Provider<BusinessStore> localStoreProvider, 
      Provider<BusinessStore> remoteStoreProvider) {  
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }
  
  @Override
  public CompositeBusinessRepository get() {  
    return new CompositeBusinessRepository(localStoreProvider.get(), remoteStoreProvider.get());
  }
  
  public static CompositeBusinessRepositoryFactory create(
      Provider<BusinessStore> localStoreProvider, 
      Provider<BusinessStore> remoteStoreProvider) {  
    return new CompositeBusinessRepositoryFactory(localStoreProvider, remoteStoreProvider);
  }
}
