/*
 * Dagger members injector that fills the four injected fields of FeedBackFragment. It keeps one
 * Provider per field; injectMembers asks each provider for a value and assigns it through one
 * static helper per field. The @Named qualifiers on the helpers match those on the fields, so each
 * boolean comes from its own binding.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class FeedBackFragment_MembersInjector implements MembersInjector<FeedBackFragment> {
  /**
   * Each provider is queried on every injectMembers call, so each fragment instance gets the
   * values current at that time.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsEuropeProvider;

  private final Provider<Boolean> mIsOpenProvider;

  public FeedBackFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsEuropeProvider,
      Provider<Boolean> mIsOpenProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsEuropeProvider = mIsEuropeProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static MembersInjector<FeedBackFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsEuropeProvider, Provider<Boolean> mIsOpenProvider) {
    // Static factory that does the same as calling the constructor.
    return new FeedBackFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsEuropeProvider, mIsOpenProvider);
  }

  @Override
  public void injectMembers(FeedBackFragment instance) {
    // The four assignments are independent, so their order has no effect on the result.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsEurope(instance, mIsEuropeProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }

  /**
   * Each helper writes the field directly, which works because the fields are package-private and
   * this class shares the fragment's package; the static form lets a single field be injected
   * without an injector instance.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.FeedBackFragment.mFactory")
  public static void injectMFactory(FeedBackFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.FeedBackFragment.mIsExp")
  public static void injectMIsExp(FeedBackFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Named("western_europe")
  @InjectedFieldSignature("com.platform.usercenter.ui.FeedBackFragment.mIsEurope")
  public static void injectMIsEurope(FeedBackFragment instance, boolean mIsEurope) {
    instance.mIsEurope = mIsEurope;
  }

  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.FeedBackFragment.mIsOpen")
  public static void injectMIsOpen(FeedBackFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }
}
