/*
 * Supplies Gson through NetworkModule.provideGson, so each get() builds a new Gson with the
 * upper-camel-case-with-spaces naming and the NullSafeTypeAdapterFactory registered. A null from
 * the module throws NullPointerException.
 */
package com.dravevan.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
