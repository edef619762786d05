/*
 * Injects the form fragment's two fields, the view model factory and the account provider, from
 * providers given at construction. Each injectMembers call asks its provider for a fresh value.
 * The static injectors assign the fields directly, so the fields must stay non-private. mFactory
 * must be filled before onCreate builds the first view model.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModifyPwdFragment_MembersInjector implements MembersInjector<ModifyPwdFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public ModifyPwdFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<ModifyPwdFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new ModifyPwdFragment_MembersInjector(mFactoryProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(ModifyPwdFragment instance) {
    // The factory is set before the account provider, and each get() is called at injection time.
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  // The annotation names the field this method assigns, so it must follow any rename of the field.
  @InjectedFieldSignature("com.platform.usercenter.ui.modifypwd.ModifyPwdFragment.mAccountProvider")
  public static void injectMAccountProvider(ModifyPwdFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.modifypwd.ModifyPwdFragment.mFactory")
  public static void injectMFactory(ModifyPwdFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
