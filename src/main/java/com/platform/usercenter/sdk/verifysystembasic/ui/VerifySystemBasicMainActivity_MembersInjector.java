/*
 * Dagger members injector for VerifySystemBasicMainActivity that sets three fields. The component
 * and mFactory are resolved from their providers during injectMembers. mFactoryProvider is stored
 * as the provider itself, so the activity can obtain a factory later. Each field also has a static
 * setter for injecting it alone.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySystemBasicMainActivity_MembersInjector implements MembersInjector<VerifySystemBasicMainActivity> {
  /**
   * This provider is resolved through get() on each injectMembers call.
   */
  private final Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * This provider feeds mFactory, while mFactoryProvider is the separate, unresolved provider.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider2;

  public VerifySystemBasicMainActivity_MembersInjector(
      Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    this.mVerifySystemBasicComponentProvider = mVerifySystemBasicComponentProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mFactoryProvider2 = mFactoryProvider2;
  }

  @Override
  public void injectMembers(VerifySystemBasicMainActivity instance) {
    // Fields are set in the order component, provider, factory, and each assignment stands alone,
    // reading no value from another.
    injectMVerifySystemBasicComponent(instance, mVerifySystemBasicComponentProvider.get());
    // Passing the provider rather than its get() result leaves building the factory to the
    // activity.
    injectMFactoryProvider(instance, mFactoryProvider);
    injectMFactory(instance, mFactoryProvider2.get());
  }

  /**
   * Arguments follow the constructor's order: the component provider, then the provider stored
   * unresolved, then the one resolved into mFactory.
   */
  public static MembersInjector<VerifySystemBasicMainActivity> create(
      Provider<VerifySystemBasicComponent> mVerifySystemBasicComponentProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    return new VerifySystemBasicMainActivity_MembersInjector(mVerifySystemBasicComponentProvider, mFactoryProvider, mFactoryProvider2);
  }

  /**
   * Static setter for the component field alone.
   */
  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity.mVerifySystemBasicComponent")
  public static void injectMVerifySystemBasicComponent(VerifySystemBasicMainActivity instance,
      VerifySystemBasicComponent mVerifySystemBasicComponent) {
    instance.mVerifySystemBasicComponent = mVerifySystemBasicComponent;
  }

  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity.mFactoryProvider")
  public static void injectMFactoryProvider(VerifySystemBasicMainActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity.mFactory")
  public static void injectMFactory(VerifySystemBasicMainActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
