/*
 * Fills the injected fields of a UserSettingBodyFragment for Dagger. The constructor, or the
 * equivalent static create, stores six providers. injectMembers then asks each provider for a
 * value and passes it to a static setter that writes the matching fragment field. The static
 * setters can also be called alone to set one field. Every injectMembers call asks each provider
 * again, so the fragment gets whatever each provider returns at that moment.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class UserSettingBodyFragment_MembersInjector implements MembersInjector<UserSettingBodyFragment> {
  /**
   * Providers are stored instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * The four Boolean providers are unboxed when their values reach the boolean setters, so a
   * provider that returns null throws NullPointerException at that call.
   */
  private final Provider<Boolean> mIsOrangeProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsPrimaryUserProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public UserSettingBodyFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsPrimaryUserProvider, Provider<Boolean> mIsOpenProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOrangeProvider = mIsOrangeProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsPrimaryUserProvider = mIsPrimaryUserProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mAccountProvider = mAccountProvider;
  }

  /**
   * Static entry point with the same effect as the constructor; the providers keep the same
   * argument order.
   */
  public static MembersInjector<UserSettingBodyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsPrimaryUserProvider, Provider<Boolean> mIsOpenProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new UserSettingBodyFragment_MembersInjector(mFactoryProvider, mIsOrangeProvider, mIsExpProvider, mIsPrimaryUserProvider, mIsOpenProvider, mAccountProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mAccountProvider")
  public static void injectMAccountProvider(UserSettingBodyFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mFactory")
  public static void injectMFactory(UserSettingBodyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mIsExp")
  public static void injectMIsExp(UserSettingBodyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mIsOpen")
  public static void injectMIsOpen(UserSettingBodyFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @Named("is_orange")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mIsOrange")
  public static void injectMIsOrange(UserSettingBodyFragment instance, boolean mIsOrange) {
    instance.mIsOrange = mIsOrange;
  }

  @Named("primary_user")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingBodyFragment.mIsPrimaryUser")
  public static void injectMIsPrimaryUser(UserSettingBodyFragment instance, boolean mIsPrimaryUser) {
    instance.mIsPrimaryUser = mIsPrimaryUser;
  }

  /**
   * Fields are written in a fixed order, factory first and account provider last. If a provider's
   * get throws, fields written before it stay set and the later fields keep their old values.
   */
  @Override
  public void injectMembers(UserSettingBodyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOrange(instance, mIsOrangeProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsPrimaryUser(instance, mIsPrimaryUserProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }
}
