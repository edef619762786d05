/*
 * Writes BootMainFragment's two injected fields, the ViewModelProvider.Factory and the Boolean
 * bound under the is_exp qualifier, from providers passed in at construction. injectMembers
 * fetches each value when called and stores it through the matching static setter.
 * BootMainFragment reads both fields in onCreate, so injection has to finish before that runs.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootMainFragment_MembersInjector implements MembersInjector<BootMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new BootMainFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootMainFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Boolean from the provider is unboxed into injectMIsExp's boolean parameter, so the
    // is_exp binding has to yield a non-null value.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootMainFragment.mFactory")
  public static void injectMFactory(BootMainFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootMainFragment.mIsExp")
  public static void injectMIsExp(BootMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
