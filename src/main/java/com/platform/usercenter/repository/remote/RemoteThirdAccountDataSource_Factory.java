/*
 * Dagger Factory for RemoteThirdAccountDataSource. get pulls a ThirdAccountApi from the provider
 * each time and passes it to newInstance, so every get returns a new data source. The static
 * create and newInstance build the factory or the object directly.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.ThirdAccountApi;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
public final class RemoteThirdAccountDataSource_Factory implements Factory<RemoteThirdAccountDataSource> {
  private final Provider<ThirdAccountApi> apiProvider;

  public RemoteThirdAccountDataSource_Factory(Provider<ThirdAccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteThirdAccountDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteThirdAccountDataSource_Factory create(Provider<ThirdAccountApi> apiProvider) {
    return new RemoteThirdAccountDataSource_Factory(apiProvider);
  }

  public static RemoteThirdAccountDataSource newInstance(ThirdAccountApi api) {
    return new RemoteThirdAccountDataSource(api);
  }
}
