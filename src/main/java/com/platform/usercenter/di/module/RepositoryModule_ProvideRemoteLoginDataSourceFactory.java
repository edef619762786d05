/*
 * Supplies RemoteLoginDataSource to the dependency graph. The constructor and create() only store
 * the module and a Retrofit provider. Later, get() resolves the Retrofit and passes it to
 * RepositoryModule.provideRemoteLoginDataSource through the static method, which callers can also
 * use directly when they already hold a Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteLoginDataSourceFactory implements Factory<RemoteLoginDataSource> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteLoginDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteLoginDataSource get() {
    // Each call repeats the Retrofit lookup and the module call, and this factory stores no result
    // between calls.
    return provideRemoteLoginDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteLoginDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteLoginDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Static delegate to the module. The module result passes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static RemoteLoginDataSource provideRemoteLoginDataSource(RepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteLoginDataSource(retrofit));
  }
}
