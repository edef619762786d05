/*
 * Fills ModifySuccessFragment's injected ViewModel factory field. create wraps a Provider in a new
 * injector. injectMembers asks that provider for a factory on each call and hands it to
 * injectMFactory, which assigns the package-visible field directly. For that reason the injector
 * sits in the fragment's own package.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ModifySuccessFragment_MembersInjector implements MembersInjector<ModifySuccessFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ModifySuccessFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ModifySuccessFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ModifySuccessFragment_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.modifypwd.ModifySuccessFragment.mFactory")
  public static void injectMFactory(ModifySuccessFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(ModifySuccessFragment instance) {
    // The provider is queried for every fragment instance injected; whether the same factory comes
    // back depends on how its binding is scoped.
    injectMFactory(instance, mFactoryProvider.get());
  }
}
