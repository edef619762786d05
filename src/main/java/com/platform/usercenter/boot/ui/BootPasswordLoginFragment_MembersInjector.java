/*
 * Dagger members injector that assigns three dependencies to a BootPasswordLoginFragment.
 * injectMembers calls each Provider once per injection and writes mIsPad through the base
 * fragment's injector, then writes mFactory and mIsExp through this class's static helpers.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootPasswordLoginFragment_MembersInjector implements MembersInjector<BootPasswordLoginFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootPasswordLoginFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  /**
   * Factory entry point that simply wraps the three providers; nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<BootPasswordLoginFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootPasswordLoginFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootPasswordLoginFragment instance) {
    // mIsPad belongs to the base fragment, so its assignment is delegated to
    // BaseBootFragment_MembersInjector; the order here is base class first, then mFactory, then
    // mIsExp.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * Assigns the field directly, which requires mFactory to be visible from this package rather
   * than private.
   */
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootPasswordLoginFragment.mFactory")
  public static void injectMFactory(BootPasswordLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The qualifier mirrors the field's "is_exp" qualifier, so the Boolean binding with that name is
   * the one supplied.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootPasswordLoginFragment.mIsExp")
  public static void injectMIsExp(BootPasswordLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
