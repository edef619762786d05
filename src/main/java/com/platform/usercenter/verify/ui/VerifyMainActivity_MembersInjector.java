/*
 * Fills the single injectable field of an existing VerifyMainActivity, its
 * ViewModelProvider.Factory. The provider is stored at construction and read only in
 * injectMembers, once per call, so each injection asks it afresh. injectMFactory can assign a
 * factory directly without any provider.
 */
package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Provider;
@DaggerGenerated
public final class VerifyMainActivity_MembersInjector implements MembersInjector<VerifyMainActivity> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public VerifyMainActivity_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<VerifyMainActivity> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new VerifyMainActivity_MembersInjector(mFactoryProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.ui.VerifyMainActivity.mFactory")
  public static void injectMFactory(VerifyMainActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(VerifyMainActivity instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }
}
