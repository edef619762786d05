/*
 * Sets SelectDateFragment's mFactory field from a provider. injectMembers fetches a value on each
 * call and assigns it directly, so the field must stay package-visible. create does the same work
 * as calling the constructor.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectDateFragment_MembersInjector implements MembersInjector<SelectDateFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SelectDateFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SelectDateFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SelectDateFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(SelectDateFragment instance) {
    // The factory has to be set before the fragment builds its ViewModel in onCreateDialog.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.dialog.SelectDateFragment.mFactory")
  public static void injectMFactory(SelectDateFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
