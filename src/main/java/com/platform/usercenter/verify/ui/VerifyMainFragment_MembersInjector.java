/*
 * Sets the mFactory field of a VerifyMainFragment: injectMembers asks the held Provider for a
 * ViewModelProvider.Factory and hands it to the static injectMFactory, which does the plain field
 * assignment and can also be called on its own with any factory.
 */
package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyMainFragment_MembersInjector implements MembersInjector<VerifyMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public VerifyMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<VerifyMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifyMainFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(VerifyMainFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on how the
    // Provider is bound.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyMainFragment.mFactory")
  public static void injectMFactory(VerifyMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
