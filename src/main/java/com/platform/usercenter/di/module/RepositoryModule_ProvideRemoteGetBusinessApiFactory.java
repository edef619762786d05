/*
 * Supplies RemoteGetBusinessDataSource from a ConfigApi rather than straight from Retrofit, so it
 * sits one step after the ConfigApi binding. get() resolves the ConfigApi through its provider,
 * hands it to the stored RepositoryModule and null-checks the result.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideRemoteGetBusinessApiFactory implements Factory<RemoteGetBusinessDataSource> {
  private final RepositoryModule module;

  /**
   * Resolved on each get(); whether repeated calls share one ConfigApi depends on the provider
   * passed in.
   */
  private final Provider<ConfigApi> apiProvider;

  public RepositoryModule_ProvideRemoteGetBusinessApiFactory(RepositoryModule module,
      Provider<ConfigApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteGetBusinessDataSource get() {
    return provideRemoteGetBusinessApi(module, apiProvider.get());
  }

  public static RepositoryModule_ProvideRemoteGetBusinessApiFactory create(RepositoryModule module,
      Provider<ConfigApi> apiProvider) {
    return new RepositoryModule_ProvideRemoteGetBusinessApiFactory(module, apiProvider);
  }

  public static RemoteGetBusinessDataSource provideRemoteGetBusinessApi(RepositoryModule instance,
      ConfigApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteGetBusinessApi(api));
  }
}
