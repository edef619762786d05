/*
 * Populates an AccountLoginGuildFragment with a ViewModelProvider.Factory, three qualified boolean
 * flags and an IAccountProvider. Each value comes from a Provider held since construction.
 * injectMembers reads every provider once per call, in field order, and passes each result to a
 * static per-field setter. The flags arrive as Provider<Boolean> but land in primitive boolean
 * fields, so they are unboxed on the way in.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountLoginGuildFragment_MembersInjector implements MembersInjector<AccountLoginGuildFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Provider for the flag qualified as is_exp; the next two Boolean providers carry is_feed_back
   * and western_europe.
   */
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public AccountLoginGuildFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<Boolean> mHasWesternEuropeProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mAccountProvider = mAccountProvider;
  }

  /**
   * Same as the constructor. The three Boolean providers must come in the order is_exp,
   * is_feed_back, western_europe; they share one type, so swapping two of them still compiles and
   * silently sets the wrong flags.
   */
  public static MembersInjector<AccountLoginGuildFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsFeedbackProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new AccountLoginGuildFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsFeedbackProvider, mHasWesternEuropeProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(AccountLoginGuildFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // Auto-unboxing happens here. A provider that returns a null Boolean throws
    // NullPointerException, and the remaining fields are not injected.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mFactory")
  public static void injectMFactory(AccountLoginGuildFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountLoginGuildFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mIsFeedback")
  @Named("is_feed_back")
  public static void injectMIsFeedback(AccountLoginGuildFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountLoginGuildFragment instance,
      boolean mHasWesternEurope) {
    // The flag setters take plain booleans, so a caller can pass a literal, e.g.
    // injectMHasWesternEurope(fragment, true), without needing a Provider.
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountLoginGuildFragment.mAccountProvider")
  public static void injectMAccountProvider(AccountLoginGuildFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
