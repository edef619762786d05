/*
 * Builds VerifyViewModel instances from a verification repository and a ProtocolHelper, each taken
 * from its own provider at the moment get is called.
 */
package com.platform.usercenter.verify.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.verify.repository.IVerifyRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyViewModel_Factory implements Factory<VerifyViewModel> {
  private final Provider<IVerifyRepository> mRepositoryProvider;

  private final Provider<ProtocolHelper> mProtocolHelperProvider;

  public VerifyViewModel_Factory(Provider<IVerifyRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mProtocolHelperProvider = mProtocolHelperProvider;
  }

  @Override
  public VerifyViewModel get() {
    // The repository provider is asked before the helper one, since Java evaluates arguments left
    // to right; each call yields a new view model.
    return newInstance(mRepositoryProvider.get(), mProtocolHelperProvider.get());
  }

  /**
   * Returns a new factory on every call; nothing here caches it.
   */
  public static VerifyViewModel_Factory create(Provider<IVerifyRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    return new VerifyViewModel_Factory(mRepositoryProvider, mProtocolHelperProvider);
  }

  public static VerifyViewModel newInstance(IVerifyRepository mRepository,
      ProtocolHelper mProtocolHelper) {
    return new VerifyViewModel(mRepository, mProtocolHelper);
  }
}
