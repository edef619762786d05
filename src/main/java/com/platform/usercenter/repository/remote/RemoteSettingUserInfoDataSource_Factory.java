/*
 * Dagger Factory for RemoteSettingUserInfoDataSource. get takes a SettingUserInfoApi from the
 * provider on every call and passes it to newInstance, so each get builds a new data source with
 * no caching here. The static create and newInstance let callers build the factory, or the object
 * itself, without an existing factory instance.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.SettingUserInfoApi;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
public final class RemoteSettingUserInfoDataSource_Factory implements Factory<RemoteSettingUserInfoDataSource> {
  private final Provider<SettingUserInfoApi> apiProvider;

  public RemoteSettingUserInfoDataSource_Factory(Provider<SettingUserInfoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteSettingUserInfoDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteSettingUserInfoDataSource_Factory create(
      Provider<SettingUserInfoApi> apiProvider) {
    return new RemoteSettingUserInfoDataSource_Factory(apiProvider);
  }

  public static RemoteSettingUserInfoDataSource newInstance(SettingUserInfoApi api) {
    return new RemoteSettingUserInfoDataSource(api);
  }
}
