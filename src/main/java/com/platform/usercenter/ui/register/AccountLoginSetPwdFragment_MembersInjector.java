/*
 * Fills the injected view-model factory field of AccountLoginSetPwdFragment. The Dagger component
 * builds this injector through create with a provider, and injectMembers takes one Factory from
 * that provider on each call and assigns it straight to the fragment's mFactory field.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginSetPwdFragment_MembersInjector implements MembersInjector<AccountLoginSetPwdFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginSetPwdFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginSetPwdFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginSetPwdFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginSetPwdFragment instance) {
    // get() is called again on every injection, so whether fragments share one factory depends on
    // how the provider's binding is scoped.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountLoginSetPwdFragment.mFactory")
  public static void injectMFactory(AccountLoginSetPwdFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
