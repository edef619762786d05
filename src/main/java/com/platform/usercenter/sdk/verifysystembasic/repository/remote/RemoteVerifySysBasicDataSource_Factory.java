/*
 * Dagger factory that builds a RemoteVerifySysBasicDataSource around the API instance its provider
 * supplies.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote;

import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteVerifySysBasicDataSource_Factory implements Factory<RemoteVerifySysBasicDataSource> {
  private final Provider<VerifySysBasicApi> mApiProvider;

  public RemoteVerifySysBasicDataSource_Factory(Provider<VerifySysBasicApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  /**
   * The API is fetched from the provider on each call, and a new data source wraps it every time.
   */
  @Override
  public RemoteVerifySysBasicDataSource get() {
    return newInstance(mApiProvider.get());
  }

  public static RemoteVerifySysBasicDataSource_Factory create(
      Provider<VerifySysBasicApi> mApiProvider) {
    return new RemoteVerifySysBasicDataSource_Factory(mApiProvider);
  }

  /**
   * Builds the data source from an API the caller already has, without going through a provider.
   */
  public static RemoteVerifySysBasicDataSource newInstance(VerifySysBasicApi mApi) {
    return new RemoteVerifySysBasicDataSource(mApi);
  }
}
