/*
 * Dagger factory for LogoutRepository: get() asks the injected provider for a storage repository
 * and passes it to the constructor.
 */
package com.platform.usercenter.diff.repository;

import com.platform.usercenter.ac.storage.repository.IStorageRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LogoutRepository_Factory implements Factory<LogoutRepository> {
  private final Provider<IStorageRepository> repositoryProvider;

  public LogoutRepository_Factory(Provider<IStorageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static LogoutRepository_Factory create(Provider<IStorageRepository> repositoryProvider) {
    return new LogoutRepository_Factory(repositoryProvider);
  }

  /**
   * Builds directly from an already resolved repository; get() goes through here too.
   */
  public static LogoutRepository newInstance(IStorageRepository repository) {
    return new LogoutRepository(repository);
  }

  @Override
  public LogoutRepository get() {
    // Resolves the repository at call time, so each get() returns a new LogoutRepository.
    return newInstance(repositoryProvider.get());
  }
}
