/*
 * Dagger members injector that sets the ViewModelProvider.Factory field of VerifySysMainFragment
 * from its provider.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifySysMainFragment_MembersInjector implements MembersInjector<VerifySysMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public VerifySysMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  /**
   * get() is called on every injection, so each fragment instance receives whatever factory the
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(VerifySysMainFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static MembersInjector<VerifySysMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifySysMainFragment_MembersInjector(mFactoryProvider);
  }

  /**
   * Static setter for the single mFactory field, usable when the caller already has a factory.
   */
  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment.mFactory")
  public static void injectMFactory(VerifySysMainFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
