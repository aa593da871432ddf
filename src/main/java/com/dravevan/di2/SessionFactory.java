/*
 * Supplies the unnamed BusinessRepository binding. get() takes a CompositeBusinessRepository from
 * its provider and passes it to the static bindSession, which calls RepositoryModule.bindSession
 * and receives that same object back typed as BusinessRepository. A null from the module throws
 * NullPointerException with the given message. Callers already holding an instance can call
 * bindSession directly.
 */
package com.dravevan.di2;

import com.dravevan.business.BusinessRepository;
import com.dravevan.business.CompositeBusinessRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<BusinessRepository> {
  private final RepositoryModule module;
  private final Provider<CompositeBusinessRepository> sessionStoreProvider;

  public SessionFactory(RepositoryModule module,
      Provider<CompositeBusinessRepository> sessionStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public BusinessRepository get() {
    return bindSession(module, sessionStoreProvider.get());
  }

  public static SessionFactory create(RepositoryModule module,
      Provider<CompositeBusinessRepository> sessionStoreProvider) {
    return new SessionFactory(module, sessionStoreProvider);
  }

  public static BusinessRepository bindSession(RepositoryModule module,
      CompositeBusinessRepository sessionBusinessRepository) {
    return Preconditions.checkNotNull(module.bindSession(sessionBusinessRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
