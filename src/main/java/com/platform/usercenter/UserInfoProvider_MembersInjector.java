/*
 * Sets five fields of UserInfoProvider from injected dependencies: a local user profile data
 * source, three repositories and an account preferences helper. It holds one Provider per
 * dependency. injectMembers calls get on each provider when injection happens and passes the
 * result to a static inject method that assigns the matching field directly. Those fields must
 * therefore be reachable from this package. The static methods can also be called on their own to
 * set a single field.
 */
package com.platform.usercenter;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoProvider_MembersInjector implements MembersInjector<UserInfoProvider> {
  /**
   * One provider per target field, fixed at construction. Each injectMembers call asks them again,
   * so whether instances are shared depends on how the providers are scoped.
   */
  private final Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider;

  private final Provider<IUserSettingRepository> mRepositoryProvider;

  private final Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider;

  private final Provider<IRedDotRepository> mRedDotRepositoryProvider;

  private final Provider<AccountSpHelper> mSpHelperProvider;

  /**
   * Stores the five providers as given; nothing is resolved until injectMembers runs.
   */
  public UserInfoProvider_MembersInjector(
      Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<IUserSettingRepository> mRepositoryProvider,
      Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider,
      Provider<IRedDotRepository> mRedDotRepositoryProvider,
      Provider<AccountSpHelper> mSpHelperProvider) {
    this.mUserProfileDataSourceProvider = mUserProfileDataSourceProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mUserInfoRepositoryProvider = mUserInfoRepositoryProvider;
    this.mRedDotRepositoryProvider = mRedDotRepositoryProvider;
    this.mSpHelperProvider = mSpHelperProvider;
  }

  /**
   * Static factory that does exactly what the constructor does, taking the providers in the same
   * order.
   */
  public static MembersInjector<UserInfoProvider> create(
      Provider<LocalUserProfileDataSource> mUserProfileDataSourceProvider,
      Provider<IUserSettingRepository> mRepositoryProvider,
      Provider<ISettingUserInfoRepository> mUserInfoRepositoryProvider,
      Provider<IRedDotRepository> mRedDotRepositoryProvider,
      Provider<AccountSpHelper> mSpHelperProvider) {
    return new UserInfoProvider_MembersInjector(mUserProfileDataSourceProvider, mRepositoryProvider, mUserInfoRepositoryProvider, mRedDotRepositoryProvider, mSpHelperProvider);
  }

  /**
   * Resolves and assigns the fields one after another in a fixed order. If a provider's get
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(UserInfoProvider instance) {
    injectMUserProfileDataSource(instance, mUserProfileDataSourceProvider.get());
    injectMRepository(instance, mRepositoryProvider.get());
    injectMUserInfoRepository(instance, mUserInfoRepositoryProvider.get());
    injectMRedDotRepository(instance, mRedDotRepositoryProvider.get());
    injectMSpHelper(instance, mSpHelperProvider.get());
  }

  @Local
  @InjectedFieldSignature("com.platform.usercenter.UserInfoProvider.mUserProfileDataSource")
  public static void injectMUserProfileDataSource(UserInfoProvider instance,
      LocalUserProfileDataSource mUserProfileDataSource) {
    instance.mUserProfileDataSource = mUserProfileDataSource;
  }

  /**
   * Assigns the user setting repository to mRepository, with no null check.
   */
  @InjectedFieldSignature("com.platform.usercenter.UserInfoProvider.mRepository")
  public static void injectMRepository(UserInfoProvider instance,
      IUserSettingRepository mRepository) {
    instance.mRepository = mRepository;
  }

  @InjectedFieldSignature("com.platform.usercenter.UserInfoProvider.mUserInfoRepository")
  public static void injectMUserInfoRepository(UserInfoProvider instance,
      ISettingUserInfoRepository mUserInfoRepository) {
    instance.mUserInfoRepository = mUserInfoRepository;
  }

  /**
   * Assigns the red dot repository. Like the other setters, it overwrites any value already in the
   * field.
   */
  @InjectedFieldSignature("com.platform.usercenter.UserInfoProvider.mRedDotRepository")
  public static void injectMRedDotRepository(UserInfoProvider instance,
      IRedDotRepository mRedDotRepository) {
    instance.mRedDotRepository = mRedDotRepository;
  }

  /**
   * Assigns the account preferences helper, the last field set by injectMembers.
   */
  @InjectedFieldSignature("com.platform.usercenter.UserInfoProvider.mSpHelper")
  public static void injectMSpHelper(UserInfoProvider instance, AccountSpHelper mSpHelper) {
    instance.mSpHelper = mSpHelper;
  }
}
