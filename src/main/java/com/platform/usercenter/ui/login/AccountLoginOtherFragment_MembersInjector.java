/*
 * Sets the ViewModelProvider.Factory field of an AccountLoginOtherFragment, pulling one value each
 * time injectMembers runs from the provider kept since construction. create and the constructor
 * are interchangeable ways to build the injector.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginOtherFragment_MembersInjector implements MembersInjector<AccountLoginOtherFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginOtherFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginOtherFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginOtherFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginOtherFragment instance) {
    // get() is called once per injection, so two fragments filled by one injector share a factory
    // only if the provider returns the same instance.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginOtherFragment.mFactory")
  public static void injectMFactory(AccountLoginOtherFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
