/*
 * Supplies the BusinessStore that RepositoryModule binds under the REMOTE name. get() fetches a
 * RemoteBusinessStore from its provider and hands it to the static bindCacheRepository, which
 * calls the module method of the same name. It gets the same object back, now typed as
 * BusinessStore. A null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.dravevan.business.BusinessStore;
import com.dravevan.business.RemoteBusinessStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheRepositoryFactory implements Factory<BusinessStore> {
  private final RepositoryModule module;
  private final Provider<RemoteBusinessStore> cacheProvider;

  public CacheRepositoryFactory(RepositoryModule module,
      Provider<RemoteBusinessStore> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public BusinessStore get() {
    return bindCacheRepository(module, cacheProvider.get());
  }

  public static CacheRepositoryFactory create(RepositoryModule module,
      Provider<RemoteBusinessStore> cacheProvider) {
    return new CacheRepositoryFactory(module, cacheProvider);
  }

  public static BusinessStore bindCacheRepository(RepositoryModule module,
      RemoteBusinessStore cacheBusinessRepository) {
    return Preconditions.checkNotNull(module.bindCacheRepository(cacheBusinessRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
