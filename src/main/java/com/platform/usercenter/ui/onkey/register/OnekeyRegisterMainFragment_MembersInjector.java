/*
 * Writes a ViewModelProvider.Factory into OnekeyRegisterMainFragment.mFactory. injectMembers pulls
 * a factory from the stored Provider and hands it to the static injectMFactory, which does the
 * field assignment. The fragment's onCreate passes this factory to ViewModelProviders, so
 * injection has to finish before that call.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
public final class OnekeyRegisterMainFragment_MembersInjector implements MembersInjector<OnekeyRegisterMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OnekeyRegisterMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OnekeyRegisterMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OnekeyRegisterMainFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(OnekeyRegisterMainFragment instance) {
    // The value is assigned without a check, so a null from the Provider would be stored as is.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment.mFactory")
  public static void injectMFactory(OnekeyRegisterMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
