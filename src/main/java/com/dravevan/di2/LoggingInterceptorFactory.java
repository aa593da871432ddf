/*
 * Supplies the interceptor that NetworkModule marks LOGGING. Each get() calls
 * provideLoggingInterceptor, which builds a new HttpLoggingInterceptor set to Level.NONE, and a
 * null result throws NullPointerException. It has no other dependency, so it needs only the
 * module.
 */
package com.dravevan.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static Interceptor provideLoggingInterceptor(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
