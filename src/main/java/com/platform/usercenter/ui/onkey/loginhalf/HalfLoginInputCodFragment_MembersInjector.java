/*
 * Fills the four injected fields of HalfLoginInputCodFragment for Dagger. Each field is filled
 * from its own Provider. injectMembers calls every provider once and writes the fields in this
 * order: factory, static URL, experiment flag, router. The static inject methods write one field
 * each and do nothing else.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class HalfLoginInputCodFragment_MembersInjector implements MembersInjector<HalfLoginInputCodFragment> {
  private final Provider<ARouter> mRouterProvider;

  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Parameters arrive in the order factory, URL, flag, router, matching create. The order in which
   * the fields are assigned here has no effect.
   */
  public HalfLoginInputCodFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider) {
    this.mRouterProvider = mRouterProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfLoginInputCodFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider) {
    return new HalfLoginInputCodFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider, mIsExpProvider, mRouterProvider);
  }

  @Override
  public void injectMembers(HalfLoginInputCodFragment instance) {
    // Provider.get() runs on every injection, so whether fragments share an instance depends on
    // the provider's binding and not on this class.
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    // The Boolean from the provider is unboxed into the boolean parameter, so the provider must
    // not return null here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.mRouter")
  public static void injectMRouter(HalfLoginInputCodFragment instance, ARouter mRouter) {
    // Writes the field directly, so each target field in the fragment must be visible from this
    // package.
    instance.mRouter = mRouter;
  }

  /**
   * The qualifier mirrors the one on the fragment's field and tells this String apart from other
   * String bindings. is_exp plays the same role for the boolean.
   */
  @Named("static_url")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.mStaticUrl")
  public static void injectMStaticUrl(HalfLoginInputCodFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.mIsExp")
  public static void injectMIsExp(HalfLoginInputCodFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment.mFactory")
  public static void injectMFactory(HalfLoginInputCodFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
