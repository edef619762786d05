/*
 * Fills the injectable fields of an AccountSetBirthdayAreaPassFragment. injectMembers takes one
 * value from each stored Provider and writes it into the fragment through the static inject
 * methods. Those methods assign the fields directly, so the fields must be visible to this
 * package. Injection has to run before the fragment reads mIsExp or mFactory, or it sees the
 * defaults false and null.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountSetBirthdayAreaPassFragment_MembersInjector implements MembersInjector<AccountSetBirthdayAreaPassFragment> {
  /**
   * Supplies the flag bound under the name is_exp. The boxed value is unboxed to a primitive
   * boolean when it is passed to injectMIsExp.
   */
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountSetBirthdayAreaPassFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountSetBirthdayAreaPassFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountSetBirthdayAreaPassFragment_MembersInjector(mIsExpProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountSetBirthdayAreaPassFragment instance) {
    // Values are fetched from the providers on every call and not cached in this class.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment.mIsExp")
  public static void injectMIsExp(AccountSetBirthdayAreaPassFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment.mFactory")
  public static void injectMFactory(AccountSetBirthdayAreaPassFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
