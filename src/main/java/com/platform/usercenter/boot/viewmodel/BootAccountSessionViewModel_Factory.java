/*
 * Dagger factory that builds BootAccountSessionViewModel. It takes a user-repository provider and
 * fetches a repository from it at each get call.
 */
package com.platform.usercenter.boot.viewmodel;

import com.platform.usercenter.repository.IUserRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BootAccountSessionViewModel_Factory implements Factory<BootAccountSessionViewModel> {
  private final Provider<IUserRepository> userRepositoryProvider;

  public BootAccountSessionViewModel_Factory(Provider<IUserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BootAccountSessionViewModel get() {
    // Each call asks the provider again and returns a new ViewModel; whether the repository is
    // shared depends on the provider's scope.
    return newInstance(userRepositoryProvider.get());
  }

  public static BootAccountSessionViewModel_Factory create(
      Provider<IUserRepository> userRepositoryProvider) {
    return new BootAccountSessionViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Lets generated code build the ViewModel from a repository it already has.
   */
  public static BootAccountSessionViewModel newInstance(IUserRepository userRepository) {
    return new BootAccountSessionViewModel(userRepository);
  }
}
