/*
 * Supplies an AccountLoginMoreDialogFragment with its ViewModelProvider.Factory. injectMembers
 * takes a fresh value from the stored provider on every call and writes it through the static
 * injectMFactory, which other code may also call to set the field without a provider.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginMoreDialogFragment_MembersInjector implements MembersInjector<AccountLoginMoreDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginMoreDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginMoreDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginMoreDialogFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginMoreDialogFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment.mFactory")
  public static void injectMFactory(AccountLoginMoreDialogFragment instance,
      ViewModelProvider.Factory mFactory) {
    // Plain field write, so the dialog fragment's mFactory must be reachable from this package.
    instance.mFactory = mFactory;
  }
}
