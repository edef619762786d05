/*
 * Dagger factory that builds BootPasswordLoginViewModel. It takes two providers, one for the
 * verify-info repository and one for the login repository. It fetches one of each at each get
 * call, in the same order the constructor expects.
 */
package com.platform.usercenter.boot.viewmodel;

import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BootPasswordLoginViewModel_Factory implements Factory<BootPasswordLoginViewModel> {
  /**
   * The field name repeats "Repository"; it holds the verify-info repository provider.
   */
  private final Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  public BootPasswordLoginViewModel_Factory(
      Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider,
      Provider<ILoginRepository> loginRepositoryProvider) {
    this.verifyInfoRepositoryRepositoryProvider = verifyInfoRepositoryRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public BootPasswordLoginViewModel get() {
    // The verify-info repository goes first and the login repository second, matching the
    // ViewModel constructor; swapping them would not compile, since the types differ.
    return newInstance(verifyInfoRepositoryRepositoryProvider.get(), loginRepositoryProvider.get());
  }

  public static BootPasswordLoginViewModel_Factory create(
      Provider<IVerifyInfoRepository> verifyInfoRepositoryProvider,
      Provider<ILoginRepository> loginRepositoryProvider) {
    // Only wraps the providers; nothing is fetched until get is called.
    return new BootPasswordLoginViewModel_Factory(verifyInfoRepositoryProvider, loginRepositoryProvider);
  }

  public static BootPasswordLoginViewModel newInstance(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository) {
    return new BootPasswordLoginViewModel(verifyInfoRepository, loginRepository);
  }
}
