/*
 * Fills the two injected fields of AccountSetPdBirthdayFragment. injectMembers takes the "is_exp"
 * flag and the ViewModelProvider.Factory from their Providers and writes them straight into the
 * fragment's fields. onCreate passes mFactory to ViewModelProviders.of for both of its view
 * models.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountSetPdBirthdayFragment_MembersInjector implements MembersInjector<AccountSetPdBirthdayFragment> {
  /**
   * The boxed value is unboxed into the fragment's primitive field on injection.
   */
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountSetPdBirthdayFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountSetPdBirthdayFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountSetPdBirthdayFragment_MembersInjector(mIsExpProvider, mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountSetPdBirthdayFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment.mFactory")
  public static void injectMFactory(AccountSetPdBirthdayFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(AccountSetPdBirthdayFragment instance) {
    // Each call asks both Providers anew, and this class keeps no values between injections.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }
}
