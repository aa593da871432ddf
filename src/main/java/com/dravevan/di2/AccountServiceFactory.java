/*
 * Supplies the BusinessApi service object. get() asks the Retrofit provider for an instance and
 * passes it, with the NetworkModule, to the static provideAccountService. That method calls the
 * module's provideAccountService and throws NullPointerException if the module returns null.
 * Nothing is kept between calls, so each get() yields a new proxy from Retrofit.create.
 */
package com.dravevan.di2;

import com.dravevan.business.BusinessApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AccountServiceFactory implements Factory<BusinessApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public AccountServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusinessApi get() {
    return provideAccountService(module, retrofitProvider.get());
  }

  public static AccountServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AccountServiceFactory(module, retrofitProvider);
  }

  public static BusinessApi provideAccountService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
