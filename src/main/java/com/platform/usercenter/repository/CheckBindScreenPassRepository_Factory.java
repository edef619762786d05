/*
 * A Dagger factory for CheckBindScreenPassRepository. get() asks the user data source provider and
 * then the remote check-screen source provider for a value, and passes both to newInstance.
 * newInstance calls the package-private constructor in that same order. create() only stores the
 * two providers, and every get() returns a new repository.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CheckBindScreenPassRepository_Factory implements Factory<CheckBindScreenPassRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider;

  public CheckBindScreenPassRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteCheckScreenDataSourceProvider = remoteCheckScreenDataSourceProvider;
  }

  @Override
  public CheckBindScreenPassRepository get() {
    // The argument order mirrors the constructor: the user data source comes first and the remote
    // source second.
    return newInstance(userDataSourceProvider.get(), remoteCheckScreenDataSourceProvider.get());
  }

  public static CheckBindScreenPassRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider) {
    return new CheckBindScreenPassRepository_Factory(userDataSourceProvider, remoteCheckScreenDataSourceProvider);
  }

  /**
   * Gives static, public access to the package-private constructor for a caller that already holds
   * both dependencies.
   */
  public static CheckBindScreenPassRepository newInstance(IUserDataSource userDataSource,
      RemoteCheckScreenDataSource remoteCheckScreenDataSource) {
    return new CheckBindScreenPassRepository(userDataSource, remoteCheckScreenDataSource);
  }
}
