/*
 * Dagger factory for LoginRecordRepository, whose only dependency is a LocalLoginRecordDataSource
 * held behind a Provider. get fetches that source and passes it on through newInstance.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginRecordRepository_Factory implements Factory<LoginRecordRepository> {
  private final Provider<LocalLoginRecordDataSource> localProvider;

  public LoginRecordRepository_Factory(Provider<LocalLoginRecordDataSource> localProvider) {
    this.localProvider = localProvider;
  }

  @Override
  public LoginRecordRepository get() {
    // The local source is fetched on each call, so sharing it between repositories depends on the
    // provider's scope.
    return newInstance(localProvider.get());
  }

  public static LoginRecordRepository_Factory create(
      Provider<LocalLoginRecordDataSource> localProvider) {
    return new LoginRecordRepository_Factory(localProvider);
  }

  public static LoginRecordRepository newInstance(LocalLoginRecordDataSource local) {
    return new LoginRecordRepository(local);
  }
}
