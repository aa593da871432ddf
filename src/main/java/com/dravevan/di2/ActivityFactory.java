/*
 * Supplies the AppCompatActivity held by an ActivityModule. get() goes through the static
 * provideActivity, which returns the module's activity unchanged and throws NullPointerException
 * with the given message when the module holds null.
 */
package com.dravevan.di2;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static AppCompatActivity provideActivity(ActivityModule module) {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
