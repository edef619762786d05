/*
 * Supplies VerifyInfoRepository instances by pulling a RemoteVerifyInfoDataSource from its
 * provider on each get and passing it to the constructor through newInstance; every get returns a
 * new repository.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyInfoRepository_Factory implements Factory<VerifyInfoRepository> {
  private final Provider<RemoteVerifyInfoDataSource> remoteProvider;

  public VerifyInfoRepository_Factory(Provider<RemoteVerifyInfoDataSource> remoteProvider2) {
    this.remoteProvider = remoteProvider2;
  }

  @Override
  public VerifyInfoRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static VerifyInfoRepository_Factory create(
      Provider<RemoteVerifyInfoDataSource> remoteProvider2) {
    return new VerifyInfoRepository_Factory(remoteProvider2);
  }

  /**
   * This class sits in the same package as the repository, which lets it reach the package-private
   * constructor.
   */
  public static VerifyInfoRepository newInstance(RemoteVerifyInfoDataSource remote) {
    return new VerifyInfoRepository(remote);
  }
}
