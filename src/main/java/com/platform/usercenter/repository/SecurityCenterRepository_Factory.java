/*
 * Dagger factory for SecurityCenterRepository. It keeps one provider for each of the three
 * constructor arguments. On every get() it resolves them in order (account provider, local source,
 * remote source) and builds a new repository from them. The static create method wraps providers
 * without resolving them, and newInstance skips providers entirely for callers that already hold
 * the three objects.
 */
package com.platform.usercenter.repository;

import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SecurityCenterRepository_Factory implements Factory<SecurityCenterRepository> {
  /**
   * Provider of the IAccountProvider that the repository uses for secondary tokens.
   */
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<LocalSecurityCenterDataSource> localProvider;

  private final Provider<RemoteSecurityCenterDataSource> remoteProvider;

  public SecurityCenterRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<LocalSecurityCenterDataSource> localProvider,
      Provider<RemoteSecurityCenterDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SecurityCenterRepository get() {
    // The resolution order follows the constructor's parameter order; each call yields a new
    // repository.
    return newInstance(providerProvider.get(), localProvider.get(), remoteProvider.get());
  }

  /**
   * Stores the three providers only; resolution waits until get().
   */
  public static SecurityCenterRepository_Factory create(Provider<IAccountProvider> providerProvider,
      Provider<LocalSecurityCenterDataSource> localProvider,
      Provider<RemoteSecurityCenterDataSource> remoteProvider) {
    return new SecurityCenterRepository_Factory(providerProvider, localProvider, remoteProvider);
  }

  /**
   * Reaches the package-private constructor directly, which is possible because this factory sits
   * in the same package.
   */
  public static SecurityCenterRepository newInstance(IAccountProvider provider,
      LocalSecurityCenterDataSource local, RemoteSecurityCenterDataSource remote) {
    return new SecurityCenterRepository(provider, local, remote);
  }
}
