/*
 * A Dagger factory for GetOtpTypeRepository. get() asks the remote config source provider for a
 * value at call time and hands it to newInstance, which calls the package-private constructor.
 * create() only stores the provider. A new repository is built on every get().
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetOtpTypeRepository_Factory implements Factory<GetOtpTypeRepository> {
  private final Provider<RemoteConfigDataSource> remoteProvider;

  public GetOtpTypeRepository_Factory(Provider<RemoteConfigDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GetOtpTypeRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static GetOtpTypeRepository_Factory create(
      Provider<RemoteConfigDataSource> remoteProvider) {
    return new GetOtpTypeRepository_Factory(remoteProvider);
  }

  /**
   * Gives static access to the package-private constructor for a caller that already holds the
   * remote source.
   */
  public static GetOtpTypeRepository newInstance(RemoteConfigDataSource remote) {
    return new GetOtpTypeRepository(remote);
  }
}
