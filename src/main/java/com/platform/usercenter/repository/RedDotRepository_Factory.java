/*
 * Dagger Factory that builds a RedDotRepository from an account provider and a remote red-dot data
 * source. Each get requests both values from their providers and passes them, in that order, to
 * newInstance, which calls the RedDotRepository constructor. create builds the factory from the
 * two providers.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RedDotRepository_Factory implements Factory<RedDotRepository> {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<RemoteRedDotDataSource> remoteProvider;

  public RedDotRepository_Factory(
      Provider<IAccountProvider> providerProvider,
      Provider<RemoteRedDotDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public RedDotRepository get() {
    return newInstance(providerProvider.get(), remoteProvider.get());
  }

  public static RedDotRepository_Factory create(
      Provider<IAccountProvider> providerProvider,
      Provider<RemoteRedDotDataSource> remoteProvider) {
    return new RedDotRepository_Factory(providerProvider, remoteProvider);
  }

  /**
   * Lets callers construct the repository directly from ready instances, bypassing the providers.
   */
  public static RedDotRepository newInstance(IAccountProvider provider,
      RemoteRedDotDataSource remote) {
    return new RedDotRepository(provider, remote);
  }
}
