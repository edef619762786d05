/*
 * Dagger factory that creates a SessionViewModel, taking IUserRepository from its provider on each
 * get() and calling the package-private constructor through newInstance.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.IUserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  private final Provider<IUserRepository> userRepositoryProvider;

  public SessionViewModel_Factory(Provider<IUserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SessionViewModel get() {
    // Each get() builds a new SessionViewModel.
    return newInstance(userRepositoryProvider.get());
  }

  public static SessionViewModel_Factory create(
      Provider<IUserRepository> userRepositoryProvider) {
    return new SessionViewModel_Factory(userRepositoryProvider);
  }

  public static SessionViewModel newInstance(IUserRepository userRepository) {
    return new SessionViewModel(userRepository);
  }
}
