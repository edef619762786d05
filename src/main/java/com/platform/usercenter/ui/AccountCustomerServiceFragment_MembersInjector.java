/*
 * Copies six values from their providers into the matching @Named fields of an
 * AccountCustomerServiceFragment. An injector is built with create or the constructor, taking one
 * Provider per field. injectMembers calls get on each provider in field order and writes each
 * result through a static inject method, which assigns the package-private field directly. Each
 * call reads fresh values, so a provider that yields a new object per call gives every fragment
 * its own.
 */
package com.platform.usercenter.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class AccountCustomerServiceFragment_MembersInjector implements MembersInjector<AccountCustomerServiceFragment> {
  /**
   * One provider per injected field, kept for the injector's lifetime and queried on every
   * injectMembers call.
   */
  private final Provider<Boolean> isOrangeProvider;

  private final Provider<Boolean> isRedProvider;

  private final Provider<String> brandOrangeProvider;

  private final Provider<String> brandRedProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> mIsExpProvider;

  /**
   * Argument order must follow the qualifiers: orange flag, red flag, orange brand, red brand,
   * open flag, exp flag. Swapping two providers of the same type would still compile but would
   * inject the wrong values.
   */
  public AccountCustomerServiceFragment_MembersInjector(Provider<Boolean> isOrangeProvider,
      Provider<Boolean> isRedProvider, Provider<String> brandOrangeProvider,
      Provider<String> brandRedProvider, Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> mIsExpProvider) {
    this.isOrangeProvider = isOrangeProvider;
    this.isRedProvider = isRedProvider;
    this.brandOrangeProvider = brandOrangeProvider;
    this.brandRedProvider = brandRedProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and takes the same argument order.
   */
  public static MembersInjector<AccountCustomerServiceFragment> create(
      Provider<Boolean> isOrangeProvider, Provider<Boolean> isRedProvider,
      Provider<String> brandOrangeProvider, Provider<String> brandRedProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> mIsExpProvider) {
    return new AccountCustomerServiceFragment_MembersInjector(isOrangeProvider, isRedProvider, brandOrangeProvider, brandRedProvider, mIsOpenProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountCustomerServiceFragment instance) {
    // Boolean provider values are unboxed into primitive fields here, so a provider that returns
    // null would throw during injection.
    injectIsOrange(instance, isOrangeProvider.get());
    injectIsRed(instance, isRedProvider.get());
    injectBrandOrange(instance, brandOrangeProvider.get());
    injectBrandRed(instance, brandRedProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * Static setters let a caller inject a single field without building the whole injector; the
   * signature annotation records which field is targeted.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.isOrange")
  @Named("is_orange")
  public static void injectIsOrange(AccountCustomerServiceFragment instance, boolean isOrange) {
    instance.isOrange = isOrange;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.isRed")
  @Named("is_red")
  public static void injectIsRed(AccountCustomerServiceFragment instance, boolean isRed) {
    instance.isRed = isRed;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.brandOrange")
  @Named("orange_lower_case")
  public static void injectBrandOrange(AccountCustomerServiceFragment instance, String brandOrange) {
    instance.brandOrange = brandOrange;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.brandRed")
  @Named("red_upper_case")
  public static void injectBrandRed(AccountCustomerServiceFragment instance, String brandRed) {
    instance.brandRed = brandRed;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.mIsOpen")
  @Named("is_open")
  public static void injectMIsOpen(AccountCustomerServiceFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  /**
   * Sets mIsExp, the flag that blocks the simplified-Chinese message; it does not affect
   * UCRuntimeEnvironment.sIsExp.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.AccountCustomerServiceFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(AccountCustomerServiceFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
