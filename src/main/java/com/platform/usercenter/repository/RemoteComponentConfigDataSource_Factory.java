/*
 * Dagger factory that builds a RemoteComponentConfigDataSource around a ConfigApi. It resolves the
 * provider on each get().
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.api.ConfigApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteComponentConfigDataSource_Factory implements Factory<RemoteComponentConfigDataSource> {
  private final Provider<ConfigApi> apiProvider;

  public RemoteComponentConfigDataSource_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteComponentConfigDataSource get() {
    // Each call returns a new data source, even if the provider hands back the same ConfigApi.
    return newInstance(apiProvider.get());
  }

  public static RemoteComponentConfigDataSource_Factory create(Provider<ConfigApi> apiProvider) {
    return new RemoteComponentConfigDataSource_Factory(apiProvider);
  }

  /**
   * Builds directly from a ready ConfigApi, skipping the provider.
   */
  public static RemoteComponentConfigDataSource newInstance(ConfigApi api) {
    return new RemoteComponentConfigDataSource(api);
  }
}
