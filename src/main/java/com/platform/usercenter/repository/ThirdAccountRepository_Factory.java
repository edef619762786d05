/*
 * Dagger-generated factory that builds ThirdAccountRepository from a provider of the local user
 * source and a provider of the remote third-account source. Graph code calls create once and get
 * for each instance; newInstance is the direct constructor path.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ThirdAccountRepository_Factory implements Factory<ThirdAccountRepository> {
  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<RemoteThirdAccountDataSource> mRemoteProvider;

  public ThirdAccountRepository_Factory(Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<RemoteThirdAccountDataSource> mRemoteProvider) {
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mRemoteProvider = mRemoteProvider;
  }

  @Override
  public ThirdAccountRepository get() {
    // Pulls both dependencies from their providers on each call and returns a new repository every
    // time.
    return newInstance(mUserDataSourceProvider.get(), mRemoteProvider.get());
  }

  public static ThirdAccountRepository_Factory create(
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<RemoteThirdAccountDataSource> mRemoteProvider) {
    return new ThirdAccountRepository_Factory(mUserDataSourceProvider, mRemoteProvider);
  }

  /**
   * Static path to the constructor for callers that already hold both dependencies.
   */
  public static ThirdAccountRepository newInstance(IUserDataSource mUserDataSource,
      RemoteThirdAccountDataSource mRemote) {
    return new ThirdAccountRepository(mUserDataSource, mRemote);
  }
}
