/*
 * Supplies RemoteUpgradeDataSource by passing a Retrofit, resolved through a provider, to the
 * stored RepositoryModule. get() is the graph's entry point, and the static
 * provideRemoteUpgradeDataSource does the same step for callers that already hold a module and a
 * Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteUpgradeDataSourceFactory implements Factory<RemoteUpgradeDataSource> {
  /**
   * The same module instance serves every get(), so any state it holds is shared across calls.
   */
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteUpgradeDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteUpgradeDataSource get() {
    // The Retrofit is fetched anew on each call rather than once at construction.
    return provideRemoteUpgradeDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteUpgradeDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteUpgradeDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Delegates to the module with the given Retrofit. The module result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static RemoteUpgradeDataSource provideRemoteUpgradeDataSource(RepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteUpgradeDataSource(retrofit));
  }
}
