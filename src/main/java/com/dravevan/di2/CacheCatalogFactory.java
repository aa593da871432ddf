/*
 * Supplies the CategoryDataSource that RepositoryModule binds under the REMOTE name. get() fetches
 * a CategoryRemoteSource from its provider and passes it to the static bindCacheCatalog, which
 * calls the module method of the same name. That method returns the same object, so the result is
 * the remote source typed as its interface. A null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.dravevan.category.CategoryDataSource;
import com.dravevan.category.CategoryRemoteSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheCatalogFactory implements Factory<CategoryDataSource> {
  private final RepositoryModule module;
  private final Provider<CategoryRemoteSource> cacheProvider;

  public CacheCatalogFactory(RepositoryModule module, Provider<CategoryRemoteSource> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CategoryDataSource get() {
    return bindCacheCatalog(module, cacheProvider.get());
  }

  public static CacheCatalogFactory create(RepositoryModule module,
      Provider<CategoryRemoteSource> cacheProvider) {
    return new CacheCatalogFactory(module, cacheProvider);
  }

  public static CategoryDataSource bindCacheCatalog(RepositoryModule module,
      CategoryRemoteSource cacheCategoryRepository) {
    return Preconditions.checkNotNull(module.bindCacheCatalog(cacheCategoryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
