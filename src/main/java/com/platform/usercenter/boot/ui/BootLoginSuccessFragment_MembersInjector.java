/*
 * Writes a BootLoginSuccessFragment's injected fields from three providers: a Boolean for the pad
 * flag, a ViewModelProvider.Factory, and a Boolean bound under the is_exp qualifier. injectMembers
 * asks each provider for a value each time it runs and writes the values in a fixed order. It
 * hands the pad flag to BaseBootFragment_MembersInjector's static setter and the other two to this
 * class's own static setters.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootLoginSuccessFragment_MembersInjector implements MembersInjector<BootLoginSuccessFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootLoginSuccessFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootLoginSuccessFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootLoginSuccessFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootLoginSuccessFragment instance) {
    // The pad flag is set through BaseBootFragment_MembersInjector.injectMIsPad, so this injector
    // carries no setter of its own for it.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootLoginSuccessFragment.mFactory")
  public static void injectMFactory(BootLoginSuccessFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Both static setters assign the fields directly, so those fields cannot be private and must
   * stay reachable from this class in the same package.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootLoginSuccessFragment.mIsExp")
  public static void injectMIsExp(BootLoginSuccessFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
