/*
 * Sets the ViewModelProvider.Factory field of a HalfLoginSetPwdFragment from a Dagger provider.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HalfLoginSetPwdFragment_MembersInjector
        implements MembersInjector<HalfLoginSetPwdFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfLoginSetPwdFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfLoginSetPwdFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfLoginSetPwdFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfLoginSetPwdFragment instance) {
    // Asks the provider for a factory on every call, so each injected fragment gets whatever the
    // binding supplies at that moment.
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Writes the field directly, so mFactory in the fragment must stay visible to this package and
   * cannot be private.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment.mFactory")
  public static void injectMFactory(HalfLoginSetPwdFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
