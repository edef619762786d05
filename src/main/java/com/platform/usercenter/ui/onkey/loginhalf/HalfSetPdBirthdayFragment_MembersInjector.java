/*
 * Dagger members injector for HalfSetPdBirthdayFragment. It keeps two providers and, when
 * injectMembers runs, takes one value from each and assigns it directly to the fragment's mIsExp
 * and mFactory fields.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class HalfSetPdBirthdayFragment_MembersInjector implements MembersInjector<HalfSetPdBirthdayFragment> {
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfSetPdBirthdayFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  /**
   * Only stores the two providers, so no binding is resolved until injectMembers is called.
   */
  public static MembersInjector<HalfSetPdBirthdayFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfSetPdBirthdayFragment_MembersInjector(mIsExpProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfSetPdBirthdayFragment instance) {
    // The Boolean from the provider is unboxed into the boolean parameter of injectMIsExp.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, so that field must keep its name and
   * stay non-private for the direct assignment to compile.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment.mFactory")
  public static void injectMFactory(HalfSetPdBirthdayFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(HalfSetPdBirthdayFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
