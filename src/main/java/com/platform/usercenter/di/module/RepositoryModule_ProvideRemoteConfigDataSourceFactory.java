/*
 * Turns a Retrofit into a RemoteConfigDataSource. get() takes the Retrofit from its provider and
 * asks the stored RepositoryModule to build the data source from it.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteConfigDataSourceFactory implements Factory<RemoteConfigDataSource> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteConfigDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    // The Retrofit is resolved before the module is called, so if the provider throws, the module
    // is never reached.
    return provideRemoteConfigDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteConfigDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteConfigDataSourceFactory(module, retrofitProvider);
  }

  public static RemoteConfigDataSource provideRemoteConfigDataSource(RepositoryModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here instead of a null dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigDataSource(retrofit));
  }
}
