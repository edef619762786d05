/*
 * Sets the mFactory field of a VerifySuccessFragment. injectMembers asks the held Provider for a
 * ViewModelProvider.Factory and assigns it through the static injectMFactory, which can also be
 * used directly.
 */
package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySuccessFragment_MembersInjector implements MembersInjector<VerifySuccessFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public VerifySuccessFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<VerifySuccessFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifySuccessFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(VerifySuccessFragment instance) {
    // The field is filled only when this runs, so the fragment must not read mFactory before
    // injection has happened.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifySuccessFragment.mFactory")
  public static void injectMFactory(VerifySuccessFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
