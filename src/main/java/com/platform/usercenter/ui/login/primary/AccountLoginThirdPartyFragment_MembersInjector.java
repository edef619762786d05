/*
 * Sets the two injected fields of an AccountLoginThirdPartyFragment, its view model factory and
 * the is_exp flag. It reads both providers each time injectMembers runs and assigns the values
 * through static methods that write the fields directly.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class AccountLoginThirdPartyFragment_MembersInjector implements MembersInjector<AccountLoginThirdPartyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public AccountLoginThirdPartyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountLoginThirdPartyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new AccountLoginThirdPartyFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountLoginThirdPartyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // Unboxing the Boolean to boolean throws NullPointerException on null, and mFactory is already
    // assigned by then.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * Static so the factory can be set directly from a given value. The field it writes must not be
   * private.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment.mFactory")
  public static void injectMFactory(AccountLoginThirdPartyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountLoginThirdPartyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
