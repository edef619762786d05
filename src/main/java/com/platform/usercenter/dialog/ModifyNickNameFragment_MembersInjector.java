/*
 * Fills in ModifyNickNameFragment's two injected fields from providers. injectMembers takes a
 * fresh value from each provider on every call and writes it straight into the fragment's fields,
 * which is why mFactory and isExp are package-visible. The static inject methods let a single
 * field be set on its own.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class ModifyNickNameFragment_MembersInjector implements MembersInjector<ModifyNickNameFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> isExpProvider;

  public ModifyNickNameFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> isExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.isExpProvider = isExpProvider;
  }

  public static MembersInjector<ModifyNickNameFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isExpProvider) {
    return new ModifyNickNameFragment_MembersInjector(mFactoryProvider, isExpProvider);
  }

  @Override
  public void injectMembers(ModifyNickNameFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The provider returns a Boolean that is unboxed into the primitive field, so a null value
    // would throw NullPointerException.
    injectIsExp(instance, isExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.dialog.ModifyNickNameFragment.mFactory")
  public static void injectMFactory(ModifyNickNameFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.dialog.ModifyNickNameFragment.isExp")
  public static void injectIsExp(ModifyNickNameFragment instance, boolean isExp) {
    instance.isExp = isExp;
  }
}
