/*
 * Produces RemoteRegisterDataSource. On each get(), a Retrofit comes from the stored provider and
 * goes to the stored RepositoryModule, which builds the data source. create() simply forwards to
 * the constructor, so both give an equivalent factory.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteRegisterDataSourceFactory implements Factory<RemoteRegisterDataSource> {
  private final RepositoryModule module;

  /**
   * Kept as a Provider so that Retrofit is not resolved when the factory is built, only when get()
   * runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteRegisterDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteRegisterDataSource get() {
    // Goes through the static method so both entry points share the one null check.
    return provideRemoteRegisterDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteRegisterDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteRegisterDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Builds the data source from the given Retrofit through the module. The result passes through
   * Preconditions.checkNotNullFromProvides before it is handed out.
   */
  public static RemoteRegisterDataSource provideRemoteRegisterDataSource(RepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteRegisterDataSource(retrofit));
  }
}
