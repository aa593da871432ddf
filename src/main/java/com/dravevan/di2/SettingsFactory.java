/*
 * Supplies the SchedulerProvider binding. Each get() calls AppModule.provideSettings, which
 * returns DefaultSchedulerProvider.getInstance(), and a null result throws NullPointerException
 * with the given message. The factory needs no dependency besides the module.
 */
package com.dravevan.di2;

import com.dravevan.commons.presenters.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public SettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSettings(module);
  }

  public static SettingsFactory create(AppModule module) {
    return new SettingsFactory(module);
  }

  public static SchedulerProvider provideSettings(AppModule module) {
    return Preconditions.checkNotNull(module.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
