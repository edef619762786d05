/*
 * Dagger-generated factory that builds RefreshTokenRepository from a remote data source provider
 * and a storage provider. Each call to get pulls a fresh value from both providers and passes them
 * to newInstance, so this factory caches no instance. create and newInstance give the injection
 * graph static entry points to the package-private constructor.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenRepository_Factory implements Factory<RefreshTokenRepository> {
  private final Provider<RefreshTokenDataSource> remoteProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  public RefreshTokenRepository_Factory(Provider<RefreshTokenDataSource> remoteProvider,
      Provider<IStorageRepository> repositoryProvider) {
    this.remoteProvider = remoteProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RefreshTokenRepository get() {
    return newInstance(remoteProvider.get(), repositoryProvider.get());
  }

  public static RefreshTokenRepository_Factory create(
      Provider<RefreshTokenDataSource> remoteProvider,
      Provider<IStorageRepository> repositoryProvider) {
    return new RefreshTokenRepository_Factory(remoteProvider, repositoryProvider);
  }

  /**
   * Calls the package-private constructor, which also performs the account provider lookup.
   */
  public static RefreshTokenRepository newInstance(RefreshTokenDataSource remote,
      IStorageRepository repository) {
    return new RefreshTokenRepository(remote, repository);
  }
}
