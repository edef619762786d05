/*
 * Builds RemoteThirdAccountDataSource from a Retrofit and the stored RepositoryModule. Nothing is
 * resolved while the factory is built. get() asks the Retrofit provider first, then the module,
 * and the module's answer is null-checked before it leaves.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory implements Factory<RemoteThirdAccountDataSource> {
  private final RepositoryModule module;

  /**
   * Queried once per get(); the factory keeps neither the Retrofit nor the data source between
   * calls.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteThirdAccountDataSource get() {
    // If the Retrofit provider throws, the exception propagates and the module is not called.
    return provideRemoteThirdAccountDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Static delegate used by generated components. The module result passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static RemoteThirdAccountDataSource provideRemoteThirdAccountDataSource(
      RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteThirdAccountDataSource(retrofit));
  }
}
