/*
 * Sets the mFactory field of a ResetVerifyCodePanelDialogFragment from a Provider of
 * ViewModelProvider.Factory. The provider is stored at construction or through create. Each
 * injectMembers call fetches a value with get() and passes it to the static injectMFactory, which
 * assigns the field directly and can also be called on its own.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class ResetVerifyCodePanelDialogFragment_MembersInjector implements MembersInjector<ResetVerifyCodePanelDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ResetVerifyCodePanelDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ResetVerifyCodePanelDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ResetVerifyCodePanelDialogFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(ResetVerifyCodePanelDialogFragment instance) {
    // Calling this again on the same fragment replaces mFactory with whatever the provider returns
    // next.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.ResetVerifyCodePanelDialogFragment.mFactory")
  public static void injectMFactory(ResetVerifyCodePanelDialogFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
