/*
 * Supplies RefreshTokenVerifyLoginFragment with its ViewModelProvider.Factory. The injector holds
 * a Provider, and injectMembers asks it for a factory and writes that into the fragment's mFactory
 * field through injectMFactory. The direct assignment needs mFactory to be visible from this
 * package, and the field stays unset until injectMembers runs.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenVerifyLoginFragment_MembersInjector implements MembersInjector<RefreshTokenVerifyLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshTokenVerifyLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshTokenVerifyLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshTokenVerifyLoginFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshTokenVerifyLoginFragment instance) {
    // Calls get() once per injection, so whether fragments share a factory depends on how the
    // Provider is bound.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment.mFactory")
  public static void injectMFactory(RefreshTokenVerifyLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
