/*
 * Fills a BootVerifyMainLoginFragment's injected fields from three Providers given at
 * construction. injectMembers first sets the base class's mIsPad through BaseBootFragment's
 * injector, then sets mFactory and mIsExp through this class's static injectors, which can also be
 * called on their own. Until the fragment is injected, these fields hold Java's default values, so
 * it must not read them earlier.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Sets the injected fields of BootVerifyMainLoginFragment, including the mIsPad field declared on
 * BaseBootFragment.
 */
@DaggerGenerated
public final class BootVerifyMainLoginFragment_MembersInjector implements MembersInjector<BootVerifyMainLoginFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootVerifyMainLoginFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootVerifyMainLoginFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    // Builds the same injector as the constructor, from the same three Providers.
    return new BootVerifyMainLoginFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootVerifyMainLoginFragment instance) {
    // The base-class field is filled first, then this class's own fields, each from a fresh
    // Provider.get() call.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    // injectMIsExp takes a primitive boolean, so the Provider's Boolean is unboxed here; a null
    // from the Provider would throw NullPointerException.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment.mFactory")
  public static void injectMFactory(BootVerifyMainLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment.mIsExp")
  public static void injectMIsExp(BootVerifyMainLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
