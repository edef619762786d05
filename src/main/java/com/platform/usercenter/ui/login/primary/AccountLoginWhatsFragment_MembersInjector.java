/*
 * Sets the two injected fields of AccountLoginWhatsFragment, the view model factory and the
 * "is_exp" flag, from Dagger providers. injectMembers fetches one value from each provider per
 * call and writes it through the static setters, which can also be called on their own.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Dagger-generated, so it writes the package-private fields directly from the same package.
 */
@DaggerGenerated
public final class AccountLoginWhatsFragment_MembersInjector implements MembersInjector<AccountLoginWhatsFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public AccountLoginWhatsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountLoginWhatsFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new AccountLoginWhatsFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountLoginWhatsFragment instance) {
    // Each call pulls fresh values from the providers; whether they are shared depends on the
    // provider's binding.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment.mFactory")
  public static void injectMFactory(AccountLoginWhatsFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The "is_exp" qualifier matches the one on the target field.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountLoginWhatsFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
