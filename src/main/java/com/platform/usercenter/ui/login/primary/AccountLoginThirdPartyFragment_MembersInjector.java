package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import f8.g;

import n8.b_2;
import n8.c_2;

/**
 * Injects only the view-model factory and the is_exp flag into an AccountLoginThirdPartyFragment.
 */
@DaggerGenerated
public final class AccountLoginThirdPartyFragment_MembersInjector implements g<AccountLoginThirdPartyFragment> {
  private final c_2<ViewModelProvider.Factory> mFactoryProvider;

  private final c_2<Boolean> mIsExpProvider;

  public AccountLoginThirdPartyFragment_MembersInjector(
      c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static g<AccountLoginThirdPartyFragment> create(
      c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider) {
    return new AccountLoginThirdPartyFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  /**
   * The factory is set before the flag. A null Boolean from the flag provider throws on unboxing
   * after the factory is already assigned.
   */
  @Override
  public void injectMembers(AccountLoginThirdPartyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment.mFactory")
  public static void injectMFactory(AccountLoginThirdPartyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Shares the "is_exp" qualifier with the other login fragment injectors.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment.mIsExp")
  @b_2("is_exp")
  public static void injectMIsExp(AccountLoginThirdPartyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
