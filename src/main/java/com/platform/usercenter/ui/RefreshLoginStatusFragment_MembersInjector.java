/*
 * Dagger members injector for RefreshLoginStatusFragment, whose only injected field is mFactory.
 * injectMembers takes a value from the provider on each call and writes it through the static
 * injectMFactory, which assigns the package-private field directly.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshLoginStatusFragment_MembersInjector implements MembersInjector<RefreshLoginStatusFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshLoginStatusFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshLoginStatusFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshLoginStatusFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshLoginStatusFragment instance) {
    // Called per fragment instance, so each gets the factory the provider returns at that time.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.RefreshLoginStatusFragment.mFactory")
  public static void injectMFactory(RefreshLoginStatusFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
