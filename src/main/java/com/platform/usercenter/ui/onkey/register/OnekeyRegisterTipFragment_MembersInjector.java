/*
 * Injects the two fields OnekeyRegisterTipFragment marks with @Inject: the
 * ViewModelProvider.Factory and the boolean qualified by @Named("is_exp"). injectMembers asks each
 * Provider for a value and passes it to the matching static setter, factory first.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class OnekeyRegisterTipFragment_MembersInjector implements MembersInjector<OnekeyRegisterTipFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public OnekeyRegisterTipFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<OnekeyRegisterTipFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new OnekeyRegisterTipFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(OnekeyRegisterTipFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Provider yields a Boolean that is unboxed into the boolean parameter, so a null from it
    // would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment.mFactory")
  public static void injectMFactory(OnekeyRegisterTipFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment.mIsExp")
  public static void injectMIsExp(OnekeyRegisterTipFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
