/*
 * Builds RemoteThirdDataSource for Dagger, pulling a ThirdApiService from a Provider each time get
 * runs.
 */
package com.platform.usercenter.third.repository.remote;

import com.platform.usercenter.api.ThirdApiService;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteThirdDataSource_Factory implements Factory<RemoteThirdDataSource> {
  /**
   * Read lazily, so nothing is fetched until get is called.
   */
  private final Provider<ThirdApiService> apiProvider;

  public RemoteThirdDataSource_Factory(Provider<ThirdApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteThirdDataSource get() {
    // Every call constructs a new RemoteThirdDataSource, so this factory shares no instance
    // between calls.
    return newInstance(apiProvider.get());
  }

  public static RemoteThirdDataSource_Factory create(Provider<ThirdApiService> apiProvider) {
    return new RemoteThirdDataSource_Factory(apiProvider);
  }

  public static RemoteThirdDataSource newInstance(ThirdApiService api) {
    return new RemoteThirdDataSource(api);
  }
}
