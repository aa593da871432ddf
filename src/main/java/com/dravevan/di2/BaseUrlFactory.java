/*
 * Supplies the base URL string by calling NetworkModule.provideBaseUrl on each get(), which
 * rereads the system property every time; a null from the module throws NullPointerException.
 */
package com.dravevan.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public BaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static BaseUrlFactory create(NetworkModule module) {
    return new BaseUrlFactory(module);
  }

  public static String provideBaseUrl(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
