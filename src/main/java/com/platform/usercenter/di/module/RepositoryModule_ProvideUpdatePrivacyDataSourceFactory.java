/*
 * Supplies RemoteUpdatePrivacyDataSource by calling the module method
 * provideUpdatePrivacyDataSource with a Retrofit resolved from the stored provider. get() does
 * that resolution on each call and routes through the static method, so the null check applies on
 * both paths.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteUpdatePrivacyDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideUpdatePrivacyDataSourceFactory implements Factory<RemoteUpdatePrivacyDataSource> {
  private final RepositoryModule module;

  /**
   * Not read until get(), so constructing the factory leaves Retrofit unresolved.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideUpdatePrivacyDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteUpdatePrivacyDataSource get() {
    // Retrofit is resolved before the module is called; a failure there stops the call before any
    // data source is built.
    return provideUpdatePrivacyDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideUpdatePrivacyDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideUpdatePrivacyDataSourceFactory(module, retrofitProvider);
  }

  /**
   * Builds the data source from the given Retrofit through the module. The result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static RemoteUpdatePrivacyDataSource provideUpdatePrivacyDataSource(
      RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdatePrivacyDataSource(retrofit));
  }
}
