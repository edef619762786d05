/*
 * Injects the view model factory into OneKeyLoginFragment. The injector holds a provider, and each
 * injectMembers call asks it for a factory and writes that factory to the fragment's
 * package-visible mFactory field, which onCreate needs before it builds the view models.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class OneKeyLoginFragment_MembersInjector implements MembersInjector<OneKeyLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OneKeyLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OneKeyLoginFragment> create(
          Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OneKeyLoginFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(OneKeyLoginFragment instance) {
    // Calls get on each injection, so whether fragments share one factory depends on how the
    // provider is scoped.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment.mFactory")
  public static void injectMFactory(OneKeyLoginFragment instance, ViewModelProvider.Factory mFactory) {
    // Writes the field directly, which is possible because mFactory is package-private and this
    // class is in the same package.
    instance.mFactory = mFactory;
  }
}
