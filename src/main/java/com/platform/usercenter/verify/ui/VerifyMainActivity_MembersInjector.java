package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import f8.g;

import n8.c_2;

/**
 * Injects only the view-model factory into VerifyMainActivity; this activity takes no width or
 * height.
 */
@e_2
public final class VerifyMainActivity_MembersInjector implements g<VerifyMainActivity> {
  private final c_2<ViewModelProvider.Factory> mFactoryProvider;

  public VerifyMainActivity_MembersInjector(c_2<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static g<VerifyMainActivity> create(c_2<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifyMainActivity_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyMainActivity.mFactory")
  public static void injectMFactory(VerifyMainActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(VerifyMainActivity instance) {
    // The factory is read from its provider every time an activity instance is injected.
    injectMFactory(instance, mFactoryProvider.get());
  }
}
