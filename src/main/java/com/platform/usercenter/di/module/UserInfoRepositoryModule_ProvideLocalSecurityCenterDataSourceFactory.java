/*
 * Creates a LocalSecurityCenterDataSource: get() unboxes the @Named("is_exp") flag from its
 * provider and passes it to UserInfoRepositoryModule.provideLocalSecurityCenterDataSource on the
 * held module, returning a new instance on each call.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Factory for UserInfoRepositoryModule.provideLocalSecurityCenterDataSource */
@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory
    implements Factory<LocalSecurityCenterDataSource> {

  private final UserInfoRepositoryModule module;

  /**
   * Provider of the "is_exp" flag; the Boolean is unboxed when passed on, so a null value would
   * throw NullPointerException.
   */
  private final Provider<Boolean> isExpProvider;

  public UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory(
      UserInfoRepositoryModule module, Provider<Boolean> isExpProvider) {
    this.module = module;
    this.isExpProvider = isExpProvider;
  }

  @Override
  public LocalSecurityCenterDataSource get() {
    return provideLocalSecurityCenterDataSource(module, isExpProvider.get());
  }

  public static UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory create(
      UserInfoRepositoryModule module, Provider<Boolean> isExpProvider) {
    return new UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory(
        module, isExpProvider);
  }

  /**
   * Static entry point so generated components can call the module directly; wraps the result with
   * Preconditions.checkNotNullFromProvides.
   */
  public static LocalSecurityCenterDataSource provideLocalSecurityCenterDataSource(
      UserInfoRepositoryModule instance, boolean isExp) {
    // A new LocalSecurityCenterDataSource comes back on every call, and a null result would be
    // raised as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalSecurityCenterDataSource(isExp));
  }
}
