package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import f8.g;

import java.util.List;

import n8.b_2;
import n8.c_2;

/**
 * Writes the injected fields of HalfLoginFragment straight into the instance. The fields must
 * therefore stay non-private and keep these names.
 */
@e_2
public final class HalfLoginFragment_MembersInjector implements g<HalfLoginFragment> {
  private final c_2<ViewModelProvider.Factory> mFactoryProvider;

  private final c_2<Boolean> mIsExpProvider;

  private final c_2<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  private final c_2<ARouter> mARouterProvider;

  public HalfLoginFragment_MembersInjector(c_2<ViewModelProvider.Factory> mFactoryProvider,
      c_2<Boolean> mIsExpProvider,
      c_2<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      c_2<ARouter> mARouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mARouterProvider = mARouterProvider;
  }

  public static g<HalfLoginFragment> create(
      c_2<ViewModelProvider.Factory> mFactoryProvider, c_2<Boolean> mIsExpProvider,
      c_2<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      c_2<ARouter> mARouterProvider) {
    return new HalfLoginFragment_MembersInjector(mFactoryProvider, mIsExpProvider,
        mSubscriptionInfoProvider, mARouterProvider);
  }

  /**
   * Each provider is read once per injection, so the fragment gets whatever value the provider
   * returns at that moment.
   */
  @Override
  public void injectMembers(HalfLoginFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMARouter(instance, mARouterProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mFactory")
  public static void injectMFactory(HalfLoginFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Qualified with "is_exp", so the Boolean comes from the binding with that name and not from any
   * other Boolean binding.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mIsExp")
  @b_2("is_exp")
  public static void injectMIsExp(HalfLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  /**
   * Qualified with "sim_info". The list is assigned as returned by the provider.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mSubscriptionInfo")
  @b_2("sim_info")
  public static void injectMSubscriptionInfo(HalfLoginFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment.mARouter")
  public static void injectMARouter(HalfLoginFragment instance, ARouter mARouter) {
    instance.mARouter = mARouter;
  }
}
