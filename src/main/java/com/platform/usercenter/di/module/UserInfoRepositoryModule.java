/*
 * Wires the user-info repositories and their data sources into Dagger. Interface-to-implementation
 * bindings for five repositories sit in the nested abstract module. This class builds @Local
 * sources from configuration flags and device storage, and @Remote sources from Retrofit API
 * interfaces. Most remote sources use the unqualified Retrofit, while the download and form-data
 * sources take the two qualified variants, so the same UserInfoOmojiApi interface runs over
 * differently configured clients. None of the providers carries a scope, so Dagger calls them
 * again for each injection.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.api.LoginSecurityApi;
import com.platform.usercenter.api.RedDotApi;
import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.UserInfoOmojiApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.di.scope.UserInfoDownloadRetrofit;
import com.platform.usercenter.di.scope.UserInfoFormDataRetrofit;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.repository.RedDotRepository;
import com.platform.usercenter.repository.SecurityCenterRepository;
import com.platform.usercenter.repository.SettingGuildRepository;
import com.platform.usercenter.repository.SettingUserInfoRepository;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

/** base repository module */
@Module(includes = UserInfoRepositoryModule.BaseRepositoryModuleBinds.class)
public class UserInfoRepositoryModule {

  @Module
  abstract static class BaseRepositoryModuleBinds {

    /** bind user setting repository */
    @Binds
    abstract IUserSettingRepository bindUserSettingRepository(SettingGuildRepository repository);

    /** bind setting user info repository */
    @Binds
    abstract ISettingUserInfoRepository bindSettingUserInfoRepository(
        SettingUserInfoRepository repository);

    /** bind security center repository */
    @Binds
    abstract ISecurityCenterRepository bindSecurityCenterRepository(
        SecurityCenterRepository repository);

    /** bind login security repository */
    @Binds
    abstract ILoginSecurityRepository bindLoginSecurityRepository(
        LoginSecurityRepository repository);

    /** bind red dot repository */
    @Binds
    abstract IRedDotRepository bindRedDotRepository(RedDotRepository repository);
  }

  @Local
  @Provides
  LocalServiceListDataSource provideLocalServiceListDataSource(
      @Named("is_exp") boolean isExp,
      @Named("is_open") boolean isOpen,
      @Named("need_screen_pass") boolean hasNeedScreenPass,
      @Named("western_europe") boolean isEurope) {
    // Arguments follow the constructor's positional order, isExp, isOpen, hasNeedScreenPass,
    // isEurope, so reordering them here swaps flags without any compile error.
    return new LocalServiceListDataSource(isExp, isOpen, hasNeedScreenPass, isEurope);
  }

  @Local
  @Provides
  LocalSecurityCenterDataSource provideLocalSecurityCenterDataSource(
      @Named("is_exp") boolean isExp) {
    return new LocalSecurityCenterDataSource(isExp);
  }

  /** local user setting */
  @Local
  @Provides
  LocalUserProfileDataSource provideLocalUserSettingDataSource() {
    // Reads the static BaseApp.mContext at call time instead of taking a Context parameter, and
    // uses AppExecutors.getInstance() rather than an injected executor.
    return new LocalUserProfileDataSource(
        AppExecutors.getInstance(),
        AccountStorage.getStorage(BaseApp.mContext).getUserProfileDao());
  }

  /**
   * Each remote source gets a new API proxy from Retrofit.create on the unqualified Retrofit, so
   * its base URL and converters are whatever that binding configures.
   */
  @Remote
  @Provides
  RemoteUserSettingDataSource provideRemoteUserSettingDataSource(Retrofit retrofit) {
    return new RemoteUserSettingDataSource(retrofit.create(UserGuideApi.class));
  }

  @Remote
  @Provides
  RemoteSettingUserInfoDataSource provideRemoteSettingUserInfoDataSource(Retrofit retrofit) {
    return new RemoteSettingUserInfoDataSource(retrofit.create(SettingUserInfoApi.class));
  }

  @Remote
  @Provides
  RemoteSecurityCenterDataSource provideRemoteSecurityCenterDataSource(Retrofit retrofit) {
    return new RemoteSecurityCenterDataSource(retrofit.create(SecurityCenterApi.class));
  }

  @Remote
  @Provides
  RemoteLoginSecurityDataSource provideRemoteLoginSecurityDataSource(Retrofit retrofit) {
    return new RemoteLoginSecurityDataSource(retrofit.create(LoginSecurityApi.class));
  }

  @Remote
  @Provides
  RemoteRedDotDataSource provideRemoteRedDotDataSource(Retrofit retrofit) {
    return new RemoteRedDotDataSource(retrofit.create(RedDotApi.class));
  }

  /**
   * Uses the download Retrofit, whose client has the 5s/30s/30s timeouts and which carries only
   * the base URL of the default Retrofit.
   */
  @Remote
  @Provides
  RemoteDownloadDataSource provideRemoteDownloadDataSource(
      @UserInfoDownloadRetrofit Retrofit retrofit) {
    return new RemoteDownloadDataSource(retrofit.create(UserInfoOmojiApi.class));
  }

  /**
   * Uses the same API interface as the download source, but over the form-data Retrofit, which
   * keeps the default Retrofit's converters and differs only in its client.
   */
  @Remote
  @Provides
  RemoteFormDataSource provideRemoteFormDataSource(
      @UserInfoFormDataRetrofit Retrofit retrofit) {
    return new RemoteFormDataSource(retrofit.create(UserInfoOmojiApi.class));
  }
}
