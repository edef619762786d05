/*
 * Supplies RedDotViewModel instances through Dagger's Factory interface, holding a Provider for
 * the repository and one for the ProtocolHelper. Each get() reads both providers and hands their
 * values to newInstance, which calls the two-argument constructor. create only wraps the
 * providers.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IRedDotRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RedDotViewModel_Factory implements Factory<RedDotViewModel> {
  private final Provider<IRedDotRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public RedDotViewModel_Factory(Provider<IRedDotRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RedDotViewModel get() {
    // Both providers are read again on every call, so each get() builds a separate view model.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static RedDotViewModel_Factory create(Provider<IRedDotRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new RedDotViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static RedDotViewModel newInstance(IRedDotRepository repository, ProtocolHelper helper) {
    return new RedDotViewModel(repository, helper);
  }
}
