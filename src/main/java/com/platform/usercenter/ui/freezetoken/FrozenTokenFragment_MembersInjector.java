/*
 * Fills the mFactory field of a FrozenTokenFragment with a ViewModelProvider.Factory taken from a
 * stored provider. injectMembers asks the provider afresh on each call, and the static
 * injectMFactory lets other code set the same field directly.
 */
package com.platform.usercenter.ui.freezetoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FrozenTokenFragment_MembersInjector implements MembersInjector<FrozenTokenFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FrozenTokenFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FrozenTokenFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FrozenTokenFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FrozenTokenFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.freezetoken.FrozenTokenFragment.mFactory")
  public static void injectMFactory(FrozenTokenFragment instance, ViewModelProvider.Factory mFactory) {
    // The field is written directly, so FrozenTokenFragment must keep mFactory non-private and in
    // this package.
    instance.mFactory = mFactory;
  }
}
