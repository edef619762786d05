/*
 * Supplies RefreshTokenViewModel instances through Dagger's Factory interface from a single
 * repository Provider. Each get() reads the provider and passes the repository to newInstance,
 * which calls the public one-argument constructor. The ProtocolHelper is not supplied here because
 * the view model creates its own. create only wraps the provider in a new factory.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.repository.IRefreshTokenRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenViewModel_Factory implements Factory<RefreshTokenViewModel> {
  private final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

  public RefreshTokenViewModel_Factory(
      Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
  }

  @Override
  public RefreshTokenViewModel get() {
    return newInstance(refreshTokenRepositoryProvider.get());
  }

  public static RefreshTokenViewModel_Factory create(
      Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    return new RefreshTokenViewModel_Factory(refreshTokenRepositoryProvider);
  }

  public static RefreshTokenViewModel newInstance(
      IRefreshTokenRepository refreshTokenRepository) {
    return new RefreshTokenViewModel(refreshTokenRepository);
  }
}
