/*
 * Injects the ViewModelProvider.Factory into AccountSetPasswordFragment. injectMembers fetches a
 * factory from the stored Provider and assigns it to the fragment's package-visible mFactory field
 * through injectMFactory. The fragment builds its view models with that factory in onCreate, so
 * injection needs to run before then.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountSetPasswordFragment_MembersInjector implements MembersInjector<AccountSetPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountSetPasswordFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountSetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountSetPasswordFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountSetPasswordFragment instance) {
    // A new value is requested from the provider on each injection, and nothing is cached in this
    // class.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountSetPasswordFragment.mFactory")
  public static void injectMFactory(AccountSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
