/*
 * Builds BiometricViewModel instances for injection from a biometric-bind repository and a
 * ProtocolHelper, each held behind its own provider.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IBiometricBindRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricViewModel_Factory implements Factory<BiometricViewModel> {
  private final Provider<IBiometricBindRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public BiometricViewModel_Factory(Provider<IBiometricBindRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public BiometricViewModel get() {
    // The repository is fetched before the helper, left to right; both providers are consulted on
    // every call, and each call returns a new view model.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static BiometricViewModel_Factory create(
      Provider<IBiometricBindRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new BiometricViewModel_Factory(repositoryProvider, helperProvider);
  }

  /**
   * Static path that takes the dependencies directly, bypassing the providers; create, by
   * contrast, makes a new factory each time.
   */
  public static BiometricViewModel newInstance(IBiometricBindRepository repository,
      ProtocolHelper helper) {
    return new BiometricViewModel(repository, helper);
  }
}
