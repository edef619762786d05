/*
 * Dagger-generated factory that builds UpgradeRepository from a local user-source provider and a
 * remote upgrade-source provider. Graph code calls create once and then get for each instance.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpgradeRepository_Factory implements Factory<UpgradeRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteUpgradeDataSource> remoteProvider;

  public UpgradeRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteUpgradeDataSource> remoteProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public UpgradeRepository get() {
    // Resolves both providers on every call and returns a new repository each time.
    return newInstance(userDataSourceProvider.get(), remoteProvider.get());
  }

  public static UpgradeRepository_Factory create(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteUpgradeDataSource> remoteProvider) {
    return new UpgradeRepository_Factory(userDataSourceProvider, remoteProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies.
   */
  public static UpgradeRepository newInstance(IUserDataSource userDataSource,
      RemoteUpgradeDataSource remote) {
    return new UpgradeRepository(userDataSource, remote);
  }
}
