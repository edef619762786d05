/*
 * Dagger-generated factory that creates SettingUserInfoRepository from four Providers matching its
 * constructor. get() asks each provider for a value in constructor order and passes them to
 * newInstance, so each call yields a new repository, while create only stores the providers.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingUserInfoRepository_Factory implements Factory<SettingUserInfoRepository> {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  private final Provider<LocalUserProfileDataSource> localProvider;

  private final Provider<RemoteSettingUserInfoDataSource> remoteProvider;

  public SettingUserInfoRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteSettingUserInfoDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SettingUserInfoRepository get() {
    // Every get() resolves all four providers; whether dependencies are shared between
    // repositories depends on their bindings' scopes.
    return newInstance(providerProvider.get(), repositoryProvider.get(), localProvider.get(), remoteProvider.get());
  }

  public static SettingUserInfoRepository_Factory create(
      Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteSettingUserInfoDataSource> remoteProvider) {
    // Only wraps the providers; nothing is created until get() is called.
    return new SettingUserInfoRepository_Factory(providerProvider, repositoryProvider, localProvider, remoteProvider);
  }

  public static SettingUserInfoRepository newInstance(IAccountProvider provider,
      IStorageRepository storageRepository, LocalUserProfileDataSource profileDataSource,
      RemoteSettingUserInfoDataSource settingUserInfoDataSource) {
    // Static and in the same package, so it can reach the package-private constructor and can be
    // used with ready-made dependencies outside Dagger.
    return new SettingUserInfoRepository(provider, storageRepository, profileDataSource, settingUserInfoDataSource);
  }
}
