/*
 * Writes BootOneKeyFragment's three injected fields from providers given at construction: the pad
 * flag, the ViewModelProvider.Factory and the Boolean bound under the is_exp qualifier.
 * injectMembers fetches each value when called and writes them in a fixed order. It sets the pad
 * flag through BaseBootFragment_MembersInjector's static setter and the other two through this
 * class's own setters.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootOneKeyFragment_MembersInjector implements MembersInjector<BootOneKeyFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootOneKeyFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootOneKeyFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootOneKeyFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootOneKeyFragment instance) {
    // Providers are queried on each injectMembers call; the is_exp value is unboxed into
    // injectMIsExp's boolean parameter, so that binding has to yield a non-null value.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOneKeyFragment.mFactory")
  public static void injectMFactory(BootOneKeyFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The static setters assign the fields directly, which needs them reachable from this class in
   * the same package.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootOneKeyFragment.mIsExp")
  public static void injectMIsExp(BootOneKeyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
