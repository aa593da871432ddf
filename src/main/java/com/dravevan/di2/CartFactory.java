/*
 * Supplies the unnamed CategoryListSource binding. get() takes a CategoryRepository from its
 * provider and passes it to the static bindCart, which calls RepositoryModule.bindCart and
 * receives the same object back typed as CategoryListSource. A null result throws
 * NullPointerException. Callers that already hold a CategoryRepository can call bindCart directly
 * and skip the provider.
 */
package com.dravevan.di2;

import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartFactory implements Factory<CategoryListSource> {
  private final RepositoryModule module;
  private final Provider<CategoryRepository> cartStoreProvider;

  public CartFactory(RepositoryModule module, Provider<CategoryRepository> cartStoreProvider) {
    this.module = module;
    this.cartStoreProvider = cartStoreProvider;
  }

  @Override
  public CategoryListSource get() {
    return bindCart(module, cartStoreProvider.get());
  }

  public static CartFactory create(RepositoryModule module,
      Provider<CategoryRepository> cartStoreProvider) {
    return new CartFactory(module, cartStoreProvider);
  }

  public static CategoryListSource bindCart(RepositoryModule module, CategoryRepository cartStore) {
    return Preconditions.checkNotNull(module.bindCart(cartStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
