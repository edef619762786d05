/*
 * Dagger injector that fills six fields of AccountRegisterSmsFragment: the view-model factory, a
 * string qualified static_url, an ARouter instance, and three booleans qualified is_exp,
 * western_europe and is_feed_back. The component builds it with create, passing one Provider per
 * field, and then calls injectMembers on a fragment. Each field is filled by its own static inject
 * method, which can also be called directly.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountRegisterSmsFragment_MembersInjector implements MembersInjector<AccountRegisterSmsFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  public AccountRegisterSmsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsFeedbackProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
  }

  public static MembersInjector<AccountRegisterSmsFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<String> mStaticUrlProvider, Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsFeedbackProvider) {
    return new AccountRegisterSmsFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsFeedbackProvider);
  }

  @Override
  public void injectMembers(AccountRegisterSmsFragment instance) {
    // Fields are set in declaration order, each from a fresh get(). The fragment must be injected
    // before it reads any of them, or it sees the default null and false values.
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    // The provider yields a Boolean that is unboxed into the primitive parameter, so a null from
    // the binding would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mFactory")
  public static void injectMFactory(AccountRegisterSmsFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * These annotations record which field and qualifier each method serves. The field must stay
   * non-private and keep this name for the direct assignment below to compile.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mStaticUrl")
  @Named("static_url")
  public static void injectMStaticUrl(AccountRegisterSmsFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountRegisterSmsFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mRouter")
  public static void injectMRouter(AccountRegisterSmsFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountRegisterSmsFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.AccountRegisterSmsFragment.mIsFeedback")
  @Named("is_feed_back")
  public static void injectMIsFeedback(AccountRegisterSmsFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }
}
