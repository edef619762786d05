package com.platform.usercenter.verify.repository.remote;

import com.platform.usercenter.verify.api.VerifyApi;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Builds a RemoteVerifyDataSource around a VerifyApi that is read from its provider on every
 * get().
 */
@e_2
public final class RemoteVerifyDataSource_Factory implements Factory<RemoteVerifyDataSource> {
  private final c_2<VerifyApi> apiProvider;

  public RemoteVerifyDataSource_Factory(c_2<VerifyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteVerifyDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteVerifyDataSource_Factory create(c_2<VerifyApi> apiProvider) {
    return new RemoteVerifyDataSource_Factory(apiProvider);
  }

  /**
   * Static path that builds the data source straight from the given api, with no provider lookup.
   */
  public static RemoteVerifyDataSource newInstance(VerifyApi api) {
    return new RemoteVerifyDataSource(api);
  }
}
