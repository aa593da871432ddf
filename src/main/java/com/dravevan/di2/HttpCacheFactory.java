/*
 * Supplies the OkHttp disk Cache. get() takes a Context from its provider and passes it to the
 * static provideHttpCache, which calls NetworkModule to build a new 5 MiB Cache in that context's
 * cache directory. A null from the module throws NullPointerException with the given message.
 */
package com.dravevan.di2;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

public final class HttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public HttpCacheFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideHttpCache(module, contextProvider.get());
  }

  public static HttpCacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new HttpCacheFactory(module, contextProvider);
  }

  public static Cache provideHttpCache(NetworkModule module, Context context) {
    return Preconditions.checkNotNull(module.provideHttpCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
