/*
 * Dagger Factory for RemoteUpgradeDataSource. get fetches an UpgradeApi from the provider on every
 * call and passes it to newInstance, so each get yields a new data source. The static create and
 * newInstance build either one directly.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.UpgradeApi;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
public final class RemoteUpgradeDataSource_Factory implements Factory<RemoteUpgradeDataSource> {
  private final Provider<UpgradeApi> apiProvider;

  public RemoteUpgradeDataSource_Factory(Provider<UpgradeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteUpgradeDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteUpgradeDataSource_Factory create(Provider<UpgradeApi> apiProvider) {
    return new RemoteUpgradeDataSource_Factory(apiProvider);
  }

  public static RemoteUpgradeDataSource newInstance(UpgradeApi api) {
    return new RemoteUpgradeDataSource(api);
  }
}
