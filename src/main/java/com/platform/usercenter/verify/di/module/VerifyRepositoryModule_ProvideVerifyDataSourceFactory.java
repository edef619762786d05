/*
 * Builds the RemoteVerifyDataSource from a Retrofit: get() obtains Retrofit via retrofitProvider
 * and passes it to VerifyRepositoryModule.provideVerifyDataSource, and a null data source is
 * rejected with a NullPointerException.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class VerifyRepositoryModule_ProvideVerifyDataSourceFactory
    implements Factory<RemoteVerifyDataSource> {
  private final VerifyRepositoryModule module;

  /**
   * Asked on every get(), so each data source is created around whatever Retrofit this provider
   * returns at call time.
   */
  private final Provider<Retrofit> retrofitProvider;

  public VerifyRepositoryModule_ProvideVerifyDataSourceFactory(
      VerifyRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteVerifyDataSource get() {
    // Retrofit is resolved first, so whatever work retrofitProvider does runs before the module is
    // called, and any exception there surfaces from this get().
    return provideVerifyDataSource(module, retrofitProvider.get());
  }

  public static VerifyRepositoryModule_ProvideVerifyDataSourceFactory create(
      VerifyRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new VerifyRepositoryModule_ProvideVerifyDataSourceFactory(module, retrofitProvider);
  }

  public static RemoteVerifyDataSource provideVerifyDataSource(
      VerifyRepositoryModule instance, Retrofit retrofit) {
    // The data source passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideVerifyDataSource(retrofit));
  }
}
