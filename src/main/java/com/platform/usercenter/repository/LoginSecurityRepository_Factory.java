/*
 * Dagger Factory for LoginSecurityRepository holding three providers: the account provider, the
 * local service-list source and the remote security source. Each get draws a new value from every
 * provider and hands them to newInstance in constructor order. newInstance then calls the
 * package-private constructor, and create is the static way to build the factory itself.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginSecurityRepository_Factory implements Factory<LoginSecurityRepository> {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<LocalServiceListDataSource> localProvider;

  private final Provider<RemoteLoginSecurityDataSource> remoteProvider;

  public LoginSecurityRepository_Factory(
      Provider<IAccountProvider> providerProvider,
      Provider<LocalServiceListDataSource> localProvider,
      Provider<RemoteLoginSecurityDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public LoginSecurityRepository get() {
    // Each get asks all three providers again, so whether instances are shared depends on the
    // providers, not on this factory.
    return newInstance(
        providerProvider.get(), localProvider.get(), remoteProvider.get());
  }

  public static LoginSecurityRepository_Factory create(
      Provider<IAccountProvider> providerProvider,
      Provider<LocalServiceListDataSource> localProvider,
      Provider<RemoteLoginSecurityDataSource> remoteProvider) {
    return new LoginSecurityRepository_Factory(providerProvider, localProvider, remoteProvider);
  }

  public static LoginSecurityRepository newInstance(
      IAccountProvider provider,
      LocalServiceListDataSource local,
      RemoteLoginSecurityDataSource remote) {
    return new LoginSecurityRepository(provider, local, remote);
  }
}
