/*
 * Supplies RemoteCheckScreenDataSource by feeding a Retrofit, fetched lazily from its provider,
 * into the stored RepositoryModule. Both get() and the static provide method end in the same null
 * check, so this binding never hands null to the graph.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory implements Factory<RemoteCheckScreenDataSource> {
  private final RepositoryModule module;

  /**
   * Held as a Provider rather than a Retrofit so that building the factory does not build
   * Retrofit; the lookup waits until get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteCheckScreenDataSource get() {
    return provideRemoteCheckScreenDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(module, retrofitProvider);
  }

  public static RemoteCheckScreenDataSource provideRemoteCheckScreenDataSource(
      RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteCheckScreenDataSource(retrofit));
  }
}
