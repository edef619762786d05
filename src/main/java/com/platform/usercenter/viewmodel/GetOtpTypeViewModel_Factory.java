/*
 * Dagger factory that builds GetOtpTypeViewModel from a repository provider and a ProtocolHelper
 * provider. get asks each provider for a value on every call and hands both to newInstance, which
 * calls the package-private constructor. The static create wraps the given providers in a new
 * factory.
 */
package com.platform.usercenter.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IGetOtpTypeRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GetOtpTypeViewModel_Factory implements Factory<GetOtpTypeViewModel> {
  private final Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public GetOtpTypeViewModel_Factory(
      Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.getOtpTypeRepositoryProvider = getOtpTypeRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public GetOtpTypeViewModel get() {
    // Repository first, then helper, matching the constructor's parameter order.
    return newInstance(getOtpTypeRepositoryProvider.get(), helperProvider.get());
  }

  public static GetOtpTypeViewModel_Factory create(
      Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new GetOtpTypeViewModel_Factory(getOtpTypeRepositoryProvider, helperProvider);
  }

  public static GetOtpTypeViewModel newInstance(IGetOtpTypeRepository getOtpTypeRepository,
      ProtocolHelper helper) {
    return new GetOtpTypeViewModel(getOtpTypeRepository, helper);
  }
}
