/*
 * Fills six fields of an AccountVerifyCodeLoginFragment from providers: a
 * ViewModelProvider.Factory, a static URL string, three boolean flags and an ARouter instance. The
 * providers are stored when the injector is built, either through the constructor or through
 * create. Each injectMembers run calls get() on every provider and passes the value to a static
 * setter that writes the fragment field directly. The static setters can also be called on their
 * own to set a single field. The @Named qualifiers on four of them name the qualified binding each
 * value is meant to come from.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountVerifyCodeLoginFragment_MembersInjector implements MembersInjector<AccountVerifyCodeLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  /**
   * Only stores the providers. No value is fetched until injectMembers runs.
   */
  public AccountVerifyCodeLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AccountVerifyCodeLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider) {
    return new AccountVerifyCodeLoginFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsFeedbackProvider);
  }

  /**
   * Each get() is called once per injection, so a provider that creates new objects gives every
   * fragment its own value.
   */
  @Override
  public void injectMembers(AccountVerifyCodeLoginFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    // The Boolean from the provider is unboxed when it is passed as a boolean, so a null from the
    // provider would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mFactory")
  public static void injectMFactory(AccountVerifyCodeLoginFragment instance, ViewModelProvider.Factory mFactory) {
    // Assigns the field directly, which requires mFactory to be accessible from this package
    // rather than private.
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mStaticUrl")
  @Named("static_url")
  public static void injectMStaticUrl(AccountVerifyCodeLoginFragment instance, String mStaticUrl) {
    // The qualifier "static_url" marks which String binding this field is meant to receive.
    instance.mStaticUrl = mStaticUrl;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountVerifyCodeLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mRouter")
  public static void injectMRouter(AccountVerifyCodeLoginFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountVerifyCodeLoginFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment.mIsFeedback")
  @Named("is_feed_back")
  public static void injectMIsFeedback(AccountVerifyCodeLoginFragment instance,
      boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }
}
