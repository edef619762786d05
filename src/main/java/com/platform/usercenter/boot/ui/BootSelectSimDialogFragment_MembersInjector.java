/*
 * Dagger's members injector for BootSelectSimDialogFragment. Each injectMembers call takes a fresh
 * value from each of the two providers and writes it straight into the fragment's mFactory and
 * mIsExp fields. The static inject methods let a single field be set on its own. Because the
 * fields are assigned directly from this class, they cannot be private in the fragment.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BootSelectSimDialogFragment_MembersInjector implements MembersInjector<BootSelectSimDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootSelectSimDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootSelectSimDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootSelectSimDialogFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootSelectSimDialogFragment instance) {
    // Calls get on each provider once per injection, so each fragment instance receives whatever
    // the bindings supply at that moment.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootSelectSimDialogFragment.mFactory")
  public static void injectMFactory(BootSelectSimDialogFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  // The qualifier picks the boolean bound under the name "is_exp" rather than any other Boolean
  // binding.
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootSelectSimDialogFragment.mIsExp")
  public static void injectMIsExp(BootSelectSimDialogFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
