package com.platform.usercenter.repository;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Dagger factory for LoginRecordRepository, which depends only on the local login-record data
 * source.
 */
@e_2
public final class LoginRecordRepository_Factory implements Factory<LoginRecordRepository> {
  private final c_2<LocalLoginRecordDataSource> localProvider;

  public LoginRecordRepository_Factory(c_2<LocalLoginRecordDataSource> localProvider) {
    this.localProvider = localProvider;
  }

  /**
   * Creates a new repository on each call, resolving the data source through its provider.
   */
  @Override
  public LoginRecordRepository get() {
    return newInstance(localProvider.get());
  }

  public static LoginRecordRepository_Factory create(
      c_2<LocalLoginRecordDataSource> localProvider) {
    return new LoginRecordRepository_Factory(localProvider);
  }

  /**
   * Builds the repository directly around an existing data source.
   */
  public static LoginRecordRepository newInstance(LocalLoginRecordDataSource local) {
    return new LoginRecordRepository(local);
  }
}
