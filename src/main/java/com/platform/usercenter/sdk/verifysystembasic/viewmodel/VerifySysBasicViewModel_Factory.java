/*
 * Dagger factory that builds VerifySysBasicViewModel from a repository and a ProtocolHelper; it
 * keeps the two providers and calls them only in get, so each view model gets whatever its
 * providers give at that moment.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySysBasicViewModel_Factory implements Factory<VerifySysBasicViewModel> {
  private final Provider<IVerifySysBasicRepository> mRepositoryProvider;

  private final Provider<ProtocolHelper> mProtocolHelperProvider;

  public VerifySysBasicViewModel_Factory(Provider<IVerifySysBasicRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mProtocolHelperProvider = mProtocolHelperProvider;
  }

  @Override
  public VerifySysBasicViewModel get() {
    // Repository first, helper second, matching the view model's constructor; whether two calls
    // share one repository depends on the provider's scope, not on this class.
    return newInstance(mRepositoryProvider.get(), mProtocolHelperProvider.get());
  }

  public static VerifySysBasicViewModel_Factory create(
      Provider<IVerifySysBasicRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    return new VerifySysBasicViewModel_Factory(mRepositoryProvider, mProtocolHelperProvider);
  }

  public static VerifySysBasicViewModel newInstance(IVerifySysBasicRepository mRepository,
      ProtocolHelper mProtocolHelper) {
    return new VerifySysBasicViewModel(mRepository, mProtocolHelper);
  }
}
