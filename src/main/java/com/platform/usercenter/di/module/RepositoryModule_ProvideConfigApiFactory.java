/*
 * Builds ConfigApi for the dependency graph. get() first pulls a Retrofit from its provider, then
 * passes it to the stored RepositoryModule, and the result is null-checked. The constructor and
 * create() only store their two inputs, so no Retrofit is fetched until get() runs.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class RepositoryModule_ProvideConfigApiFactory implements Factory<ConfigApi> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideConfigApiFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigApi get() {
    // A fresh Retrofit lookup and module call happen on every get(), and this factory keeps no
    // copy of the result.
    return provideConfigApi(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideConfigApiFactory create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideConfigApiFactory(module, retrofitProvider);
  }

  /**
   * The module builds the API from the given Retrofit. The result passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static ConfigApi provideConfigApi(RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigApi(retrofit));
  }
}
