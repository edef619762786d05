/*
 * Dagger-generated injector that copies the ViewModelProvider.Factory from its Provider into
 * ModifyFullNameFragment.mFactory. The field is package-private, and this class sits in the same
 * package, so the static injectMFactory can assign it directly.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ModifyFullNameFragment_MembersInjector implements MembersInjector<ModifyFullNameFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ModifyFullNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ModifyFullNameFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ModifyFullNameFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(ModifyFullNameFragment instance) {
    // Calls get() on each injection; whether every call returns the same factory depends on the
    // Provider's binding.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.dialog.ModifyFullNameFragment.mFactory")
  public static void injectMFactory(ModifyFullNameFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
