/*
 * Fills the fragment's package-private mFactory field from a Provider, giving it the ViewModel
 * factory that onCreate uses to get both activity-scoped view models. injectMembers asks the
 * provider for a value on each call and passes it to injectMFactory, which only assigns the field,
 * so injection has to finish before onCreate runs.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenOneKeyFragment_MembersInjector implements MembersInjector<RefreshTokenOneKeyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshTokenOneKeyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshTokenOneKeyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshTokenOneKeyFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshTokenOneKeyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment.mFactory")
  public static void injectMFactory(RefreshTokenOneKeyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
