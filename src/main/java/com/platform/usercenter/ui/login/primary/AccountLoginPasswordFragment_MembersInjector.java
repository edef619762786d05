/*
 * Fills five dependency fields of an AccountLoginPasswordFragment for Dagger: a view model
 * factory, a router and three Boolean flags. The constructor or create stores the providers.
 * injectMembers then reads each one once per call and hands the value to a static method that
 * writes the fragment field directly, so those fields cannot be private.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class AccountLoginPasswordFragment_MembersInjector implements MembersInjector<AccountLoginPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  /**
   * Parameter order differs from the main fragment's injector, because mIsExpProvider comes
   * second, before the router. The three Provider<Boolean> arguments keep their meaning only by
   * position, so a caller that copies the main injector's order would mix up the flags without a
   * compile error.
   */
  public AccountLoginPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<AccountLoginPasswordFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider) {
    return new AccountLoginPasswordFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsFeedbackProvider);
  }

  @Override
  public void injectMembers(AccountLoginPasswordFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // A null Boolean from mIsExpProvider, mHasWesternEuropeProvider or mIsFeedbackProvider throws
    // NullPointerException when unboxed to boolean. By then mFactory has already been set.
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
   * The qualifier string is the same as for the main fragment's mIsExp, so both fragments ask for
   * the same named Boolean binding.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountLoginPasswordFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mRouter")
  public static void injectMRouter(AccountLoginPasswordFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountLoginPasswordFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment.mIsFeedback")
  @Named("is_feed_back")
  public static void injectMIsFeedback(AccountLoginPasswordFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }
}
