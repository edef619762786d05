/*
 * Dagger members injector for TeenageAuthActivity that fills its two ViewModelProvider.Factory
 * fields. mFactoryProvider receives the provider itself, so the activity can fetch a factory
 * later. mFactory receives one factory resolved at injection time.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class TeenageAuthActivity_MembersInjector implements MembersInjector<TeenageAuthActivity> {
  /**
   * This provider is handed to the activity unresolved.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * This provider is resolved once per injectMembers call.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider2;

  public TeenageAuthActivity_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    this.mFactoryProvider = mFactoryProvider;
    this.mFactoryProvider2 = mFactoryProvider2;
  }

  @Override
  public void injectMembers(TeenageAuthActivity instance) {
    // The provider is stored as it is without calling get(), unlike the next line, which resolves
    // a factory immediately.
    injectMFactoryProvider(instance, mFactoryProvider);
    injectMFactory(instance, mFactoryProvider2.get());
  }

  public static MembersInjector<TeenageAuthActivity> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    return new TeenageAuthActivity_MembersInjector(mFactoryProvider, mFactoryProvider2);
  }

  /**
   * Sets this single field and can be used without a full injector instance.
   */
  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity.mFactory")
  public static void injectMFactory(TeenageAuthActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity.mFactoryProvider")
  public static void injectMFactoryProvider(TeenageAuthActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }
}
