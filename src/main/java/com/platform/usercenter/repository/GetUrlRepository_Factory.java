/*
 * A Dagger factory for GetUrlRepository. get() asks the user data source provider and then the
 * remote business source provider for a value at call time, and passes both to newInstance.
 * newInstance calls the package-private constructor in the same order. create() only stores the
 * providers. Every get() yields a new repository.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetUrlRepository_Factory implements Factory<GetUrlRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider;

  public GetUrlRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteGetBusinessDataSourceProvider = remoteGetBusinessDataSourceProvider;
  }

  @Override
  public GetUrlRepository get() {
    // The order must match the constructor: the user data source comes first and the remote source
    // second.
    return newInstance(userDataSourceProvider.get(), remoteGetBusinessDataSourceProvider.get());
  }

  public static GetUrlRepository_Factory create(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider) {
    return new GetUrlRepository_Factory(userDataSourceProvider, remoteGetBusinessDataSourceProvider);
  }

  public static GetUrlRepository newInstance(IUserDataSource userDataSource,
      RemoteGetBusinessDataSource remote) {
    return new GetUrlRepository(userDataSource, remote);
  }
}
