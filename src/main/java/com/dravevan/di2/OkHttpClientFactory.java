/*
 * Supplies the OkHttpClient. get() reads the interceptor provider and then the cache provider, and
 * passes both to the static provideOkHttpClient. That method calls NetworkModule to build a new
 * client with the interceptor added as an application interceptor and the cache attached. A null
 * from the module throws NullPointerException with the given message. Both providers are queried
 * on every get().
 */
package com.dravevan.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Interceptor> interceptorProvider;
  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Interceptor> interceptorProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, Provider<Interceptor> interceptorProvider,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule module,
      Interceptor httpLoggingInterceptor, Cache cache) {
    return Preconditions.checkNotNull(module.provideOkHttpClient(httpLoggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
