/*
 * Supplies the Retrofit GsonConverterFactory. get() takes a Gson from its provider and passes it
 * to the static provideGsonConverterFactory, which calls NetworkModule's method of the same name.
 * That method wraps the Gson so its naming policy and registered adapters apply to request and
 * response bodies. A null result throws NullPointerException.
 */
package com.dravevan.di2;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;

  public GsonConverterFactoryProvider(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module, gsonProvider.get());
  }

  public static GsonConverterFactoryProvider create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new GsonConverterFactoryProvider(module, gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(NetworkModule module, Gson gson) {
    return Preconditions.checkNotNull(module.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
