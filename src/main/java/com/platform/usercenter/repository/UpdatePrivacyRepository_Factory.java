/*
 * Dagger-generated factory that builds UpdatePrivacyRepository from a local user-source provider
 * and a remote privacy-source provider. Graph code calls create once and then get for each
 * instance.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteUpdatePrivacyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdatePrivacyRepository_Factory implements Factory<UpdatePrivacyRepository> {
  private final Provider<IUserDataSource> localProvider;

  private final Provider<RemoteUpdatePrivacyDataSource> remoteProvider;

  public UpdatePrivacyRepository_Factory(Provider<IUserDataSource> localProvider,
      Provider<RemoteUpdatePrivacyDataSource> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public UpdatePrivacyRepository get() {
    // Resolves both providers on every call and builds a new repository each time.
    return newInstance(localProvider.get(), remoteProvider.get());
  }

  public static UpdatePrivacyRepository_Factory create(Provider<IUserDataSource> localProvider,
      Provider<RemoteUpdatePrivacyDataSource> remoteProvider) {
    return new UpdatePrivacyRepository_Factory(localProvider, remoteProvider);
  }

  /**
   * Being in the same package lets this reach the package-private constructor.
   */
  public static UpdatePrivacyRepository newInstance(IUserDataSource local,
      RemoteUpdatePrivacyDataSource remote) {
    return new UpdatePrivacyRepository(local, remote);
  }
}
