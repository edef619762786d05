/*
 * Builds UserRepository objects from a provider of IUserDataSource; get resolves the provider on
 * every call and hands the result to newInstance, so each call yields a new repository.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<IUserDataSource> dataSourceProvider;

  public UserRepository_Factory(Provider<IUserDataSource> dataSourceProvider3) {
    this.dataSourceProvider = dataSourceProvider3;
  }

  @Override
  public UserRepository get() {
    // The data source is taken from the provider at this point, not when the factory is
    // constructed.
    return newInstance(dataSourceProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<IUserDataSource> dataSourceProvider3) {
    return new UserRepository_Factory(dataSourceProvider3);
  }

  public static UserRepository newInstance(IUserDataSource dataSource) {
    return new UserRepository(dataSource);
  }
}
