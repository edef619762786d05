/*
 * Dagger-generated factory that builds SettingGuildRepository from six Providers, one for each
 * constructor parameter. The constructor and create only store the providers. Each get() pulls a
 * value from every provider and passes them to newInstance, which calls the repository's
 * package-private constructor, so every get() builds a new repository. newInstance can also be
 * called directly with ready-made dependencies.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SettingGuildRepository_Factory implements Factory<SettingGuildRepository> {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  private final Provider<LocalUserProfileDataSource> localProvider;

  private final Provider<RemoteUserSettingDataSource> remoteProvider;

  private final Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider;

  private final Provider<RemoteFormDataSource> remoteFormDataSourceProvider;

  public SettingGuildRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteUserSettingDataSource> remoteProvider,
      Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider,
      Provider<RemoteFormDataSource> remoteFormDataSourceProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.remoteDownloadDataSourceProvider = remoteDownloadDataSourceProvider;
    this.remoteFormDataSourceProvider = remoteFormDataSourceProvider;
  }

  @Override
  public SettingGuildRepository get() {
    // The providers are called in constructor order; whether a dependency is new or shared depends
    // on its binding's scope, not on this factory.
    return newInstance(providerProvider.get(), repositoryProvider.get(), localProvider.get(), remoteProvider.get(), remoteDownloadDataSourceProvider.get(), remoteFormDataSourceProvider.get());
  }

  public static SettingGuildRepository_Factory create(
      Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteUserSettingDataSource> remoteProvider,
      Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider,
      Provider<RemoteFormDataSource> remoteFormDataSourceProvider) {
    // Only wraps the providers; nothing is resolved until get() is called.
    return new SettingGuildRepository_Factory(providerProvider, repositoryProvider, localProvider, remoteProvider, remoteDownloadDataSourceProvider, remoteFormDataSourceProvider);
  }

  public static SettingGuildRepository newInstance(IAccountProvider provider,
      IStorageRepository storageRepository, LocalUserProfileDataSource local,
      RemoteUserSettingDataSource remote, RemoteDownloadDataSource remoteDownloadDataSource,
      RemoteFormDataSource remoteFormDataSource) {
    // Static and in the same package, so it can reach the package-private @Inject constructor; the
    // arguments must line up with that constructor's parameter order.
    return new SettingGuildRepository(provider, storageRepository, local, remote, remoteDownloadDataSource, remoteFormDataSource);
  }
}
