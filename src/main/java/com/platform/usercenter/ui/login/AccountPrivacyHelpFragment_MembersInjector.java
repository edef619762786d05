/*
 * Copies three named Boolean bindings into fields of an AccountPrivacyHelpFragment. Each Provider
 * passed to create or to the constructor is read once per injectMembers call, and its value is
 * written through a static setter. The static inject methods can also be called alone to set a
 * single field. This class keeps no value between calls, so every injection asks the Providers
 * again.
 */
package com.platform.usercenter.ui.login;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountPrivacyHelpFragment_MembersInjector implements MembersInjector<AccountPrivacyHelpFragment> {
  /**
   * Supplies the binding qualified "is_exp". The value is unboxed into a primitive boolean, so a
   * null from this Provider would throw on injection.
   */
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsOpenProvider;

  public AccountPrivacyHelpFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpenProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static MembersInjector<AccountPrivacyHelpFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsOpenProvider) {
    return new AccountPrivacyHelpFragment_MembersInjector(mIsExpProvider, mHasWesternEuropeProvider, mIsOpenProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPrivacyHelpFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountPrivacyHelpFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPrivacyHelpFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(AccountPrivacyHelpFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPrivacyHelpFragment.mIsOpen")
  @Named("is_open")
  public static void injectMIsOpen(AccountPrivacyHelpFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @Override
  public void injectMembers(AccountPrivacyHelpFragment instance) {
    // Fields are set in the order exp, western Europe, open, with each Provider read just before
    // its own field write.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }
}
