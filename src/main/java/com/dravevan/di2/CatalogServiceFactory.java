/*
 * Supplies the CategoryApi service object. get() asks the Retrofit provider for an instance and
 * passes it, with the NetworkModule, to the static provideCatalogService, which calls the module
 * and throws NullPointerException if it returns null. No instance is kept, so each get() yields a
 * new proxy from Retrofit.create.
 */
package com.dravevan.di2;

import com.dravevan.category.CategoryApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class CatalogServiceFactory implements Factory<CategoryApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CatalogServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryApi get() {
    return provideCatalogService(module, retrofitProvider.get());
  }

  public static CatalogServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new CatalogServiceFactory(module, retrofitProvider);
  }

  public static CategoryApi provideCatalogService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideCatalogService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
