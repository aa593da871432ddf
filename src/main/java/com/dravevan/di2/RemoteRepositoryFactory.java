/*
 * Supplies the BusinessStore that RepositoryModule binds under the LOCAL name. get() takes a
 * FavoritesRepository from its provider and passes it to the static bindRemoteRepository, which
 * calls the module method of the same name. It receives that same object back typed as
 * BusinessStore. A null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.dravevan.business.BusinessStore;
import com.dravevan.business.FavoritesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteRepositoryFactory implements Factory<BusinessStore> {
  private final RepositoryModule module;
  private final Provider<FavoritesRepository> remoteProvider;

  public RemoteRepositoryFactory(RepositoryModule module,
      Provider<FavoritesRepository> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public BusinessStore get() {
    return bindRemoteRepository(module, remoteProvider.get());
  }

  public static RemoteRepositoryFactory create(RepositoryModule module,
      Provider<FavoritesRepository> remoteProvider) {
    return new RemoteRepositoryFactory(module, remoteProvider);
  }

  public static BusinessStore bindRemoteRepository(RepositoryModule module,
      FavoritesRepository remoteBusinessRepository) {
    return Preconditions.checkNotNull(module.bindRemoteRepository(remoteBusinessRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
