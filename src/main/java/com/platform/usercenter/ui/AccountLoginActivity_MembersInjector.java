/*
 * Sets AccountLoginActivity's injected fields from six providers. injectMembers first sets the
 * inherited mIsPad through BaseAccountActivity_MembersInjector, then this class's own fields. The
 * two Provider-typed fields receive the provider objects themselves, while the router, the account
 * provider and the two booleans are resolved with get() once, at injection time. Each static
 * inject method sets a single field and can be called on its own.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginActivity_MembersInjector implements MembersInjector<AccountLoginActivity> {
  /**
   * Supplies the base class's "is_pad" flag.
   */
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IDiffProvider> mDiffProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  /**
   * Supplies the "is_exp" flag; its Boolean is unboxed when injected, so a null value would throw
   * NullPointerException.
   */
  private final Provider<Boolean> mIsExpProvider;

  public AccountLoginActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<IDiffProvider> mDiffProvider,
      Provider<ARouter> mRouterProvider, Provider<IAccountProvider> mAccountProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mDiffProvider = mDiffProvider;
    this.mRouterProvider = mRouterProvider;
    this.mAccountProvider = mAccountProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  /**
   * Takes the same argument order as the constructor, which callers must keep: the two Boolean
   * providers share a type, so swapping them would still compile.
   */
  public static MembersInjector<AccountLoginActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<IDiffProvider> mDiffProvider,
      Provider<ARouter> mRouterProvider, Provider<IAccountProvider> mAccountProvider,
      Provider<Boolean> mIsExpProvider) {
    return new AccountLoginActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mDiffProvider,
        mRouterProvider, mAccountProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountLoginActivity instance) {
    // Sets the base class field first, through the base injector's static method, so it is filled
    // exactly as for a plain BaseAccountActivity.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    // Passes the provider itself, not a value, because the field's type is Provider.
    injectMFactoryProvider(instance, mFactoryProvider);
    injectMDiffProvider(instance, mDiffProvider);
    // From here on, each provider's get() is called once and the value is stored.
    injectMRouter(instance, mRouterProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountLoginActivity.mFactoryProvider")
  public static void injectMFactoryProvider(AccountLoginActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountLoginActivity.mDiffProvider")
  public static void injectMDiffProvider(AccountLoginActivity instance,
      Provider<IDiffProvider> mDiffProvider) {
    instance.mDiffProvider = mDiffProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountLoginActivity.mRouter")
  public static void injectMRouter(AccountLoginActivity instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountLoginActivity.mAccountProvider")
  public static void injectMAccountProvider(AccountLoginActivity instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  /**
   * Carries the same name qualifier as the field, marking which Boolean binding feeds it.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.AccountLoginActivity.mIsExp")
  public static void injectMIsExp(AccountLoginActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
