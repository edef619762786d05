/*
 * Fills the fragment's injected fields from six providers. create or the constructor stores the
 * providers. injectMembers then asks each provider for a value and hands it to a static setter
 * that writes one field directly, so the fields must stay non-private. The qualifier on each
 * Boolean setter matches the one on the fragment field, which keeps the three flags tied to their
 * own bindings.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class MulChooseLoginMainFragment_MembersInjector implements MembersInjector<MulChooseLoginMainFragment> {
  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> isRedProvider;

  /**
   * Parameter order differs from the fragment's field order. The three Boolean providers are told
   * apart only by position, so callers must pass them in exactly this order.
   */
  public MulChooseLoginMainFragment_MembersInjector(
      Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> isRedProvider) {
    this.mAccountProvider = mAccountProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.isRedProvider = isRedProvider;
  }

  public static MembersInjector<MulChooseLoginMainFragment> create(
      Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> isRedProvider) {
    return new MulChooseLoginMainFragment_MembersInjector(mAccountProvider, mFactoryProvider, mHasWesternEuropeProvider, mIsExpProvider, mIsOpenProvider, isRedProvider);
  }

  @Override
  public void injectMembers(MulChooseLoginMainFragment instance) {
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectIsRed(instance, isRedProvider.get());
  }

  /**
   * The static setters also allow a single field to be set without building the whole injector.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.mAccountProvider")
  public static void injectMAccountProvider(MulChooseLoginMainFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.mFactory")
  public static void injectMFactory(MulChooseLoginMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("western_europe")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.mHasWesternEurope")
  public static void injectMHasWesternEurope(MulChooseLoginMainFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.mIsExp")
  public static void injectMIsExp(MulChooseLoginMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.mIsOpen")
  public static void injectMIsOpen(MulChooseLoginMainFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @Named("is_red")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment.isRed")
  public static void injectIsRed(MulChooseLoginMainFragment instance, boolean isRed) {
    instance.isRed = isRed;
  }
}
