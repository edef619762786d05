/*
 * Builds AdapterViewModel instances for injection from an IAccountProvider supplied by a provider.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class AdapterViewModel_Factory implements Factory<AdapterViewModel> {
  private final Provider<IAccountProvider> providerProvider;

  public AdapterViewModel_Factory(Provider<IAccountProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AdapterViewModel get() {
    // Asks the provider afresh on each call and returns a new view model; the package-private
    // constructor is reachable because this class shares its package.
    return newInstance(providerProvider.get());
  }

  public static AdapterViewModel_Factory create(Provider<IAccountProvider> providerProvider) {
    return new AdapterViewModel_Factory(providerProvider);
  }

  public static AdapterViewModel newInstance(IAccountProvider provider) {
    return new AdapterViewModel(provider);
  }
}
