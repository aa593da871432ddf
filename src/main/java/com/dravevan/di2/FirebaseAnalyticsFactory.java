/*
 * Supplies FirebaseAnalytics. get() takes a Context from its provider and passes it, with the
 * AppModule, to the static provideFirebaseAnalytics, which calls the module. The module in turn
 * asks FirebaseAnalytics.getInstance for the instance tied to that context. A null result throws
 * NullPointerException with the given message.
 */
package com.dravevan.di2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module, contextProvider.get());
  }

  public static FirebaseAnalyticsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new FirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
