/*
 * Builds RemoteVerifyDataSource objects on demand from a provider of VerifyApi. create captures
 * the provider, and each get() fetches an api through it and wraps that api in a new data source
 * via newInstance, which callers may also use directly.
 */
package com.platform.usercenter.verify.repository.remote;

import com.platform.usercenter.verify.api.VerifyApi;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;
@DaggerGenerated
public final class RemoteVerifyDataSource_Factory implements Factory<RemoteVerifyDataSource> {
  private final Provider<VerifyApi> apiProvider;

  public RemoteVerifyDataSource_Factory(Provider<VerifyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteVerifyDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteVerifyDataSource_Factory create(Provider<VerifyApi> apiProvider) {
    return new RemoteVerifyDataSource_Factory(apiProvider);
  }

  public static RemoteVerifyDataSource newInstance(VerifyApi api) {
    return new RemoteVerifyDataSource(api);
  }
}
