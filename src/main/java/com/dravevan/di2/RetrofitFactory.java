/*
 * Supplies the Retrofit instance that the API service factories build on. get() reads the base
 * URL, OkHttpClient and GsonConverterFactory providers in that order. It passes the three values
 * to the static provideRetrofit, which calls NetworkModule to build a new Retrofit from them. A
 * null from the module throws NullPointerException with the given message.
 */
package com.dravevan.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<String> baseUrlProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<GsonConverterFactory> converterProvider;

  public RetrofitFactory(NetworkModule module, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached: all three providers are queried and a new Retrofit is built on every
    // call.
    return provideRetrofit(module, baseUrlProvider.get(), clientProvider.get(), converterProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterProvider) {
    return new RetrofitFactory(module, baseUrlProvider, clientProvider, converterProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule module, String baseUrl,
      OkHttpClient client, GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNull(module.provideRetrofit(baseUrl, client, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
