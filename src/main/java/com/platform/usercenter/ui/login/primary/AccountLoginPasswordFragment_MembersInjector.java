package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import f8.g;

import n8.b_2;
import n8.c_2;

/**
 * Fills the five injectable fields of an AccountLoginPasswordFragment; it injects fewer flags than
 * the main login fragment but uses the same qualifier names.
 */
@DaggerGenerated
public final class AccountLoginPasswordFragment_MembersInjector implements g<AccountLoginPasswordFragment> {
  private final c_2<ViewModelProvider.Factory> mFactoryProvider;

  private final c_2<Boolean> mIsExpProvider;

  private final c_2<ARouter> mRouterProvider;

  private final c_2<Boolean> mHasWesternEuropeProvider;

  private final c_2<Boolean> mIsFeedbackProvider;

  /**
   * Parameter order differs from the main fragment's injector, with the is_exp provider second and
   * the router third; callers must follow this order.
   */
  public AccountLoginPasswordFragment_MembersInjector(
      c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider,
      c_2<ARouter> mRouterProvider, c_2<Boolean> mHasWesternEuropeProvider,
      c_2<Boolean> mIsFeedbackProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
  }

  public static g<AccountLoginPasswordFragment> create(
      c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider,
      c_2<ARouter> mRouterProvider, c_2<Boolean> mHasWesternEuropeProvider,
      c_2<Boolean> mIsFeedbackProvider) {
    return new AccountLoginPasswordFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsFeedbackProvider);
  }

  /**
   * Reads each provider once per instance in declaration order. A null from a Boolean provider
   * fails on unboxing before the remaining fields are set.
   */
  @Override
  public void injectMembers(AccountLoginPasswordFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mFactory")
  public static void injectMFactory(AccountLoginPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Same "is_exp" qualifier as the other login fragments, so all of them read one shared binding.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mIsExp")
  @b_2("is_exp")
  public static void injectMIsExp(AccountLoginPasswordFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mRouter")
  public static void injectMRouter(AccountLoginPasswordFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mHasWesternEurope")
  @b_2("western_europe")
  public static void injectMHasWesternEurope(AccountLoginPasswordFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  /**
   * The qualifier is "is_feed_back" with its extra underscore; it must match the binding's name
   * exactly.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mIsFeedback")
  @b_2("is_feed_back")
  public static void injectMIsFeedback(AccountLoginPasswordFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }
}
