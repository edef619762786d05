/*
 * Fills the activity's injected fields from seven providers: one field of the base class through
 * BaseAccountActivity_MembersInjector, and six fields of UserSettingGuideActivity through static
 * setters. create and the constructor only store the providers. Each injectMembers call takes one
 * get() from each provider, in a fixed order. The setters assign the fields directly, so those
 * fields must stay visible within the package rather than private.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.viewmodel.AdapterViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class UserSettingGuideActivity_MembersInjector implements MembersInjector<UserSettingGuideActivity> {
  /**
   * Feeds the mIsPad field declared on the base activity.
   */
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<AdapterViewModel> mAdapterViewModelProvider;

  private final Provider<IDiffProvider> mDiffProvider;

  /**
   * Each of the three Boolean providers is unboxed when assigned to a primitive field, so a null
   * from any of them would throw a NullPointerException.
   */
  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsRedProvider;

  private final Provider<Boolean> mIsExpProvider;

  /**
   * The parameter order matches create and must stay aligned with it, since most of the arguments
   * share a type.
   */
  public UserSettingGuideActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<AdapterViewModel> mAdapterViewModelProvider,
      Provider<IDiffProvider> mDiffProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsRedProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mAdapterViewModelProvider = mAdapterViewModelProvider;
    this.mDiffProvider = mDiffProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsRedProvider = mIsRedProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<UserSettingGuideActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<AdapterViewModel> mAdapterViewModelProvider,
      Provider<IDiffProvider> mDiffProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsRedProvider, Provider<Boolean> mIsExpProvider) {
    return new UserSettingGuideActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mAdapterViewModelProvider, mDiffProvider, mHasWesternEuropeProvider, mIsRedProvider, mIsExpProvider);
  }

  /**
   * Calls the base-class setter first, then the activity's own setters, taking a value from each
   * provider on every call.
   */
  @Override
  public void injectMembers(UserSettingGuideActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMAdapterViewModel(instance, mAdapterViewModelProvider.get());
    injectMDiffProvider(instance, mDiffProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsRed(instance, mIsRedProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * The static setters can also be called on their own to set a single field.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mFactory")
  public static void injectMFactory(UserSettingGuideActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mAdapterViewModel")
  public static void injectMAdapterViewModel(UserSettingGuideActivity instance,
      AdapterViewModel mAdapterViewModel) {
    instance.mAdapterViewModel = mAdapterViewModel;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mDiffProvider")
  public static void injectMDiffProvider(UserSettingGuideActivity instance,
      IDiffProvider mDiffProvider) {
    instance.mDiffProvider = mDiffProvider;
  }

  /**
   * Each qualifier mirrors the one on the matching activity field, so the right Boolean binding is
   * chosen.
   */
  @Named("western_europe")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mHasWesternEurope")
  public static void injectMHasWesternEurope(UserSettingGuideActivity instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @Named("is_red")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mIsRed")
  public static void injectMIsRed(UserSettingGuideActivity instance, boolean mIsRed) {
    instance.mIsRed = mIsRed;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingGuideActivity.mIsExp")
  public static void injectMIsExp(UserSettingGuideActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
