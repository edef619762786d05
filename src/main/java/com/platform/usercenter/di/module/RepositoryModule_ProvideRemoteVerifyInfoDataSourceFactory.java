/*
 * Supplies RemoteVerifyInfoDataSource to the dependency graph. create() and the constructor store
 * a RepositoryModule and a Retrofit provider without touching either. get() then fetches the
 * Retrofit, passes it to the module and null-checks what comes back, so a null result surfaces as
 * an exception at injection time.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory implements Factory<RemoteVerifyInfoDataSource> {
  private final RepositoryModule module;

  /**
   * Deferring the Retrofit lookup to get() keeps factory construction free of any HTTP client
   * setup.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteVerifyInfoDataSource get() {
    return provideRemoteVerifyInfoDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Static delegate to the module. The module result passes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static RemoteVerifyInfoDataSource provideRemoteVerifyInfoDataSource(
      RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteVerifyInfoDataSource(retrofit));
  }
}
