/*
 * Produces the local user-profile data source: each get() calls
 * UserInfoRepositoryModule.provideLocalUserSettingDataSource on the held module, which builds a
 * new LocalUserProfileDataSource from AppExecutors.getInstance() and the account storage's
 * user-profile DAO.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Factory for UserInfoRepositoryModule.provideLocalUserSettingDataSource */
@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory
    implements Factory<LocalUserProfileDataSource> {

  private final UserInfoRepositoryModule module;

  public UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory(
      UserInfoRepositoryModule module) {
    this.module = module;
  }

  @Override
  public LocalUserProfileDataSource get() {
    // No inputs come from providers; the module reads BaseApp.mContext itself during this call, so
    // it depends on that static field being set when get() runs.
    return provideLocalUserSettingDataSource(module);
  }

  public static UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory create(
      UserInfoRepositoryModule module) {
    return new UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory(module);
  }

  /**
   * Static entry point so generated components can call the module directly; wraps the result with
   * Preconditions.checkNotNullFromProvides.
   */
  public static LocalUserProfileDataSource provideLocalUserSettingDataSource(
      UserInfoRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUserSettingDataSource());
  }
}
