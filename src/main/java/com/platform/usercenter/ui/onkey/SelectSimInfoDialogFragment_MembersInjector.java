/*
 * Fills the three injected fields of SelectSimInfoDialogFragment from Providers: the ViewModel
 * factory, the SubscriptionInfo list bound under the name sim_info, and the boolean bound under
 * is_exp. injectMembers calls get() on each provider once per injection and assigns the results
 * straight to the fragment's fields, in the order factory, subscription list, flag. The static
 * inject methods each set one field, so a single field can be assigned on its own.
 */
package com.platform.usercenter.ui.onkey;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SelectSimInfoDialogFragment_MembersInjector implements MembersInjector<SelectSimInfoDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  // The provider yields a boxed Boolean, which is unboxed when passed to the primitive parameter
  // of injectMIsExp.
  private final Provider<Boolean> mIsExpProvider;

  public SelectSimInfoDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  // Takes the same providers as the constructor and returns a new injector on each call.
  public static MembersInjector<SelectSimInfoDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<Boolean> mIsExpProvider) {
    return new SelectSimInfoDialogFragment_MembersInjector(mFactoryProvider, mSubscriptionInfoProvider, mIsExpProvider);  }

  @Override
  public void injectMembers(SelectSimInfoDialogFragment instance) {
    // Values are taken from the providers at injection time, not when the injector is created, so
    // each call to injectMembers asks the bindings again.
    injectMFactory(instance, mFactoryProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment.mFactory")
  public static void injectMFactory(SelectSimInfoDialogFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  // The @Named qualifier ties this field to the binding named sim_info, so only a
  // List<SubscriptionInfo> bound under that name is injected.
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment.mSubscriptionInfo")
  @Named("sim_info")
  public static void injectMSubscriptionInfo(SelectSimInfoDialogFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(SelectSimInfoDialogFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
