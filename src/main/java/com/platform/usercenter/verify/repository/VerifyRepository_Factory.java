/*
 * Builds VerifyRepository objects from a provider of RemoteVerifyDataSource. get() asks the
 * provider for a data source on every call and passes it to newInstance, so each call yields a new
 * repository. newInstance can also be used alone to build one from a data source the caller
 * already holds.
 */
package com.platform.usercenter.verify.repository;

import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;
@DaggerGenerated
public final class VerifyRepository_Factory implements Factory<VerifyRepository> {
  private final Provider<RemoteVerifyDataSource> mRemoteProvider;

  public VerifyRepository_Factory(Provider<RemoteVerifyDataSource> mRemoteProvider) {
    this.mRemoteProvider = mRemoteProvider;
  }

  @Override
  public VerifyRepository get() {
    return newInstance(mRemoteProvider.get());
  }

  public static VerifyRepository_Factory create(Provider<RemoteVerifyDataSource> mRemoteProvider) {
    return new VerifyRepository_Factory(mRemoteProvider);
  }

  public static VerifyRepository newInstance(RemoteVerifyDataSource mRemote) {
    return new VerifyRepository(mRemote);
  }
}
