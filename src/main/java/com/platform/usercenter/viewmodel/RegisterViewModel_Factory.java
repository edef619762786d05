/*
 * Dagger factory that builds RegisterViewModel from providers of its three dependencies. get()
 * asks each provider for a value on every call and passes the values to newInstance, which can
 * reach the package-private constructor because it is in the same package. create only wraps the
 * providers in a new factory.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.repository.IRegisterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<IRegisterRepository> repositoryProvider;

  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public RegisterViewModel_Factory(Provider<IRegisterRepository> repositoryProvider,
      Provider<IUpwardProvider> upwardProvider, Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.upwardProvider = upwardProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Produces a new RegisterViewModel on each call; whether its dependencies are shared depends
    // on what the providers return.
    return newInstance(repositoryProvider.get(), upwardProvider.get(), helperProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<IRegisterRepository> repositoryProvider,
      Provider<IUpwardProvider> upwardProvider, Provider<ProtocolHelper> helperProvider) {
    return new RegisterViewModel_Factory(repositoryProvider, upwardProvider, helperProvider);
  }

  public static RegisterViewModel newInstance(IRegisterRepository repository,
      IUpwardProvider upwardProvider, ProtocolHelper helper) {
    // Argument order matches the constructor: repository, upward provider, then helper.
    return new RegisterViewModel(repository, upwardProvider, helper);
  }
}
