/*
 * Dagger MembersInjector for UnbindFragment that holds one ViewModelProvider.Factory provider.
 * injectMembers fetches a factory from it and assigns it to the fragment's mFactory field through
 * the static injectMFactory. The fragment's onCreateDialog depends on that field being set first.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;
import javax.inject.Provider;
@DaggerGenerated
public final class UnbindFragment_MembersInjector implements MembersInjector<UnbindFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public UnbindFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<UnbindFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new UnbindFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.dialog.UnbindFragment.mFactory")
  public static void injectMFactory(UnbindFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(UnbindFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }
}
