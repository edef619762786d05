/*
 * Supplies HalfAccountSetPasswordFragment with its ViewModelProvider.Factory. The injector holds a
 * Provider, and each injectMembers call asks it for a factory and writes that into the fragment's
 * mFactory field through the static injectMFactory. The static setter can also be called directly
 * with any factory, without going through the Provider.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class HalfAccountSetPasswordFragment_MembersInjector implements MembersInjector<HalfAccountSetPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfAccountSetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfAccountSetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfAccountSetPasswordFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfAccountSetPasswordFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on how the
    // Provider is scoped.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment.mFactory")
  public static void injectMFactory(HalfAccountSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
