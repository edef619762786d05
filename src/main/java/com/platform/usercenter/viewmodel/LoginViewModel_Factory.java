/*
 * Dagger factory that builds LoginViewModel from a login repository provider and a ProtocolHelper
 * provider. get fetches one value from each provider per call and passes both to newInstance,
 * which calls the package-private constructor. create wraps the providers it is given.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ILoginRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<ILoginRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public LoginViewModel_Factory(Provider<ILoginRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public LoginViewModel get() {
    // Repository first, then helper, in the constructor's order.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<ILoginRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new LoginViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static LoginViewModel newInstance(ILoginRepository repository, ProtocolHelper helper) {
    return new LoginViewModel(repository, helper);
  }
}
