/*
 * Fills the dependency fields of an AccountLoginMainFragment for Dagger. The constructor or create
 * stores eight providers. injectMembers later asks each provider for its value and writes it into
 * the matching fragment field through a static inject method. Each call to injectMembers calls
 * get() on all eight providers again, so injecting the same fragment twice overwrites its fields.
 * The static methods assign the fields directly, so those fields cannot be private in the
 * fragment.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class AccountLoginMainFragment_MembersInjector implements MembersInjector<AccountLoginMainFragment> {
  /**
   * One provider per injected field. Each is kept unchanged for the injector's lifetime and is
   * read only in injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<ARouter> mRouterProvider;

  /**
   * Five Provider<Boolean> fields share one type. They are told apart only by their position in
   * the constructor and by the Named qualifier on each inject method.
   */
  private final Provider<Boolean> mShowOpLoginProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  /**
   * Arguments must arrive in this order. With five Provider<Boolean> parameters, swapping two of
   * them still compiles but writes each flag into the other's field.
   */
  public AccountLoginMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mShowOpLoginProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mRouterProvider = mRouterProvider;
    this.mShowOpLoginProvider = mShowOpLoginProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
    this.mAccountProvider = mAccountProvider;
  }

  /**
   * Static factory that only calls the constructor with the same arguments in the same order.
   */
  public static MembersInjector<AccountLoginMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mShowOpLoginProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider, Provider<IAccountProvider> mAccountProvider) {
    return new AccountLoginMainFragment_MembersInjector(mFactoryProvider, mRouterProvider, mShowOpLoginProvider, mIsExpProvider, mIsOpenProvider, mHasWesternEuropeProvider, mIsFeedbackProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(AccountLoginMainFragment instance) {
    // Fields are set in declaration order. No assignment reads another field, so the order matters
    // only if a provider's get() has side effects.
    injectMFactory(instance, mFactoryProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    // Each Boolean from get() is unboxed when passed to a boolean parameter. A provider that
    // returns null therefore throws NullPointerException here, and the fields set before it stay
    // assigned.
    injectMShowOpLogin(instance, mShowOpLoginProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  /**
   * Public and static so that one field can be set from a given value without building an
   * injector. The signature annotation records the field it writes.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mFactory")
  public static void injectMFactory(AccountLoginMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mRouter")
  public static void injectMRouter(AccountLoginMainFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  /**
   * The Named name ties this field to one of several Boolean bindings; changing the string selects a
   * different flag or none at all.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mShowOpLogin")
  @Named("show_op_login")
  public static void injectMShowOpLogin(AccountLoginMainFragment instance, boolean mShowOpLogin) {
    instance.mShowOpLogin = mShowOpLogin;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountLoginMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mIsOpen")
  @Named("is_open")
  public static void injectMIsOpen(AccountLoginMainFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountLoginMainFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mIsFeedback")
  @Named("is_feed_back")
  public static void injectMIsFeedback(AccountLoginMainFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  /**
   * The fragment field and the injector's provider field share the name mAccountProvider. The
   * value here is an IAccountProvider instance, not a javax Provider.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginMainFragment.mAccountProvider")
  public static void injectMAccountProvider(AccountLoginMainFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
