/*
 * Fills the two injected fields of BaseThirdPartyFragment. injectMembers pulls one value from each
 * Provider and writes it through the static setters, the factory first and then the is_exp flag.
 * The setters assign the fields directly, so those fields must stay non-private and visible from
 * this package.
 */
package com.platform.usercenter.ui.third;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BaseThirdPartyFragment_MembersInjector implements MembersInjector<BaseThirdPartyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BaseThirdPartyFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BaseThirdPartyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new BaseThirdPartyFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BaseThirdPartyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Provider<Boolean> result is unboxed into the boolean parameter, so a null from it would
    // throw a NullPointerException.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.third.BaseThirdPartyFragment.mFactory")
  public static void injectMFactory(BaseThirdPartyFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.third.BaseThirdPartyFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(BaseThirdPartyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
