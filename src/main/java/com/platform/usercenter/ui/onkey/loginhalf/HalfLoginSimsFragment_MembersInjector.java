/*
 * Fills the two injected fields of HalfLoginSimsFragment from Dagger providers: the
 * ViewModelProvider.Factory and the subscription list qualified as sim_info. injectMembers sets
 * the factory first, then the list.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class HalfLoginSimsFragment_MembersInjector
        implements MembersInjector<HalfLoginSimsFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  public HalfLoginSimsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
  }

  public static MembersInjector<HalfLoginSimsFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider) {
    return new HalfLoginSimsFragment_MembersInjector(mFactoryProvider, mSubscriptionInfoProvider);
  }

  @Override
  public void injectMembers(HalfLoginSimsFragment instance) {
    // Both providers are queried on each call, so a fragment receives the list as the binding
    // returns it at injection time, not when this injector was created.
    injectMFactory(instance, mFactoryProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment.mFactory")
  public static void injectMFactory(HalfLoginSimsFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The sim_info qualifier selects which List<SubscriptionInfo> binding feeds this field. The
   * static setter writes the package-visible field directly.
   */
  @Named("sim_info")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment.mSubscriptionInfo")
  public static void injectMSubscriptionInfo(HalfLoginSimsFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }
}
