/*
 * Gives an AccountLoginSecondaryFragment its ViewModelProvider.Factory. The injector stores one
 * provider, and each injectMembers call reads it and passes the result to the static
 * injectMFactory, which assigns the fragment's field.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginSecondaryFragment_MembersInjector implements MembersInjector<AccountLoginSecondaryFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginSecondaryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginSecondaryFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginSecondaryFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginSecondaryFragment instance) {
    // The fragment's mFactory stays null until this assignment, so injection must finish before
    // the fragment uses it.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginSecondaryFragment.mFactory")
  public static void injectMFactory(AccountLoginSecondaryFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
