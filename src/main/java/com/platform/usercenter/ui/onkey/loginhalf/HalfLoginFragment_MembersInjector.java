/*
 * Fills four fields of a HalfLoginFragment from Dagger providers: a ViewModel factory, a boolean
 * qualified is_exp, a list of SubscriptionInfo qualified sim_info, and an ARouter. injectMembers
 * asks each provider for its value at call time, in that order. Each value is then assigned
 * through a static per-field method that can also be called on its own. The assignments write the
 * fragment's fields directly, so those fields must be visible from this package.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class HalfLoginFragment_MembersInjector implements MembersInjector<HalfLoginFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call draws values anew. Whether
   * those are new instances depends on how each binding is scoped.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  private final Provider<ARouter> mARouterProvider;

  public HalfLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mARouterProvider = mARouterProvider;
  }

  public static MembersInjector<HalfLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    return new HalfLoginFragment_MembersInjector(mFactoryProvider, mIsExpProvider,
        mSubscriptionInfoProvider, mARouterProvider);
  }

  @Override
  public void injectMembers(HalfLoginFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Boolean from the provider is unboxed to the boolean parameter, so a null from this
    // provider would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMARouter(instance, mARouterProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mFactory")
  public static void injectMFactory(HalfLoginFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(HalfLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mSubscriptionInfo")
  @Named("sim_info")
  public static void injectMSubscriptionInfo(HalfLoginFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mARouter")
  public static void injectMARouter(HalfLoginFragment instance, ARouter mARouter) {
    instance.mARouter = mARouter;
  }
}
