/*
 * A Dagger factory that builds a BiometricBindRepository from four providers: a local
 * biometric-bind data source, a remote biometric-bind data source, an account provider and a user
 * data source. get() takes one value from each provider and passes them to newInstance, which
 * calls the constructor directly. create() only wraps the providers. Every get() builds a new
 * repository, because the factory keeps no instance of its own.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricBindRepository_Factory implements Factory<BiometricBindRepository> {
  private final Provider<LocalBiometricBindDataSource> localProvider;

  private final Provider<RemoteBiometricBindDataSource> remoteProvider;

  /**
   * providerProvider supplies the IAccountProvider that becomes the constructor's third argument.
   */
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IUserDataSource> localUserDataSourceProvider;

  public BiometricBindRepository_Factory(Provider<LocalBiometricBindDataSource> localProvider,
      Provider<RemoteBiometricBindDataSource> remoteProvider,
      Provider<IAccountProvider> providerProvider,
      Provider<IUserDataSource> localUserDataSourceProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.providerProvider = providerProvider;
    this.localUserDataSourceProvider = localUserDataSourceProvider;
  }

  @Override
  public BiometricBindRepository get() {
    // Each dependency is resolved when get() is called, not when the factory is built. The values
    // are passed in the same order as the constructor's parameters.
    return newInstance(localProvider.get(), remoteProvider.get(), providerProvider.get(), localUserDataSourceProvider.get());
  }

  public static BiometricBindRepository_Factory create(
      Provider<LocalBiometricBindDataSource> localProvider,
      Provider<RemoteBiometricBindDataSource> remoteProvider,
      Provider<IAccountProvider> providerProvider,
      Provider<IUserDataSource> localUserDataSourceProvider) {
    return new BiometricBindRepository_Factory(localProvider, remoteProvider, providerProvider, localUserDataSourceProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the repository without going
   * through the providers.
   */
  public static BiometricBindRepository newInstance(LocalBiometricBindDataSource local,
      RemoteBiometricBindDataSource remote, IAccountProvider provider,
      IUserDataSource localUserDataSource) {
    return new BiometricBindRepository(local, remote, provider, localUserDataSource);
  }
}
