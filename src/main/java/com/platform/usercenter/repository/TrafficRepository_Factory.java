/*
 * Dagger-generated factory that builds TrafficRepository from providers of ITrafficProvider and
 * AccountStorage. Graph code calls create once and then get for each instance.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.account.third.api.ITrafficProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TrafficRepository_Factory implements Factory<TrafficRepository> {
  private final Provider<ITrafficProvider> providerProvider;

  private final Provider<AccountStorage> storageProvider;

  public TrafficRepository_Factory(Provider<ITrafficProvider> providerProvider,
      Provider<AccountStorage> storageProvider) {
    this.providerProvider = providerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public TrafficRepository get() {
    // Reads both providers on each call and passes them in constructor order, provider first and
    // storage second.
    return newInstance(providerProvider.get(), storageProvider.get());
  }

  public static TrafficRepository_Factory create(Provider<ITrafficProvider> providerProvider,
      Provider<AccountStorage> storageProvider) {
    return new TrafficRepository_Factory(providerProvider, storageProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies.
   */
  public static TrafficRepository newInstance(ITrafficProvider provider, AccountStorage storage) {
    return new TrafficRepository(provider, storage);
  }
}
