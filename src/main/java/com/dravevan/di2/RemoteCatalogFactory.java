/*
 * Supplies the CategoryDataSource that RepositoryModule binds under the LOCAL name. get() takes a
 * CategoryLocalSource from its provider and passes it to the static bindRemoteCatalog, which calls
 * the module method of the same name. It receives that same object back typed as
 * CategoryDataSource. A null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.dravevan.category.CategoryDataSource;
import com.dravevan.category.CategoryLocalSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteCatalogFactory implements Factory<CategoryDataSource> {
  private final RepositoryModule module;
  private final Provider<CategoryLocalSource> remoteProvider;

  public RemoteCatalogFactory(RepositoryModule module,
      Provider<CategoryLocalSource> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public CategoryDataSource get() {
    return bindRemoteCatalog(module, remoteProvider.get());
  }

  public static RemoteCatalogFactory create(RepositoryModule module,
      Provider<CategoryLocalSource> remoteProvider) {
    return new RemoteCatalogFactory(module, remoteProvider);
  }

  public static CategoryDataSource bindRemoteCatalog(RepositoryModule module,
      CategoryLocalSource remoteCategoryRepository) {
    return Preconditions.checkNotNull(module.bindRemoteCatalog(remoteCategoryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
