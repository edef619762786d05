/*
 * Injects three dependencies into an AccountContainerFragment: an ARouter, a
 * ViewModelProvider.Factory and an IAccountProvider. Each field has its own Provider, kept from
 * construction. injectMembers pulls one value from each provider per call and hands it to a static
 * setter, and those setters can also be called one at a time when only a single field needs
 * setting.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountContainerFragment_MembersInjector implements MembersInjector<AccountContainerFragment> {
  private final Provider<ARouter> mRouterProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public AccountContainerFragment_MembersInjector(Provider<ARouter> mRouterProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mRouterProvider = mRouterProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order: router, factory, account.
   */
  public static MembersInjector<AccountContainerFragment> create(Provider<ARouter> mRouterProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new AccountContainerFragment_MembersInjector(mRouterProvider, mFactoryProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(AccountContainerFragment instance) {
    // Fields are set router, then factory, then account. Each get() runs before its own
    // assignment, so a provider that throws leaves the later fields unset.
    injectMRouter(instance, mRouterProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerFragment.mRouter")
  public static void injectMRouter(AccountContainerFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerFragment.mFactory")
  public static void injectMFactory(AccountContainerFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountContainerFragment.mAccountProvider")
  public static void injectMAccountProvider(AccountContainerFragment instance,
      IAccountProvider mAccountProvider) {
    // Because these are direct field writes, the fragment must keep all three fields visible to
    // this package.
    instance.mAccountProvider = mAccountProvider;
  }
}
