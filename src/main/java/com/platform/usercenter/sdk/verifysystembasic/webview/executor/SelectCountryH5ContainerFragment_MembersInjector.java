/*
 * Fills SelectCountryH5ContainerFragment's mFactoryProvider field for Dagger. create builds the
 * injector from a provider of the factory provider. injectMembers takes one Provider of the
 * view-model factory from it and stores it in the fragment, where onCreate later reads it.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SelectCountryH5ContainerFragment_MembersInjector implements MembersInjector<SelectCountryH5ContainerFragment> {
  /**
   * The outer provider gives the Provider stored in the field; the fragment calls get on that to
   * obtain the factory.
   */
  private final Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider;

  public SelectCountryH5ContainerFragment_MembersInjector(
      Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider) {
    this.mFactoryProviderProvider = mFactoryProviderProvider;
  }

  public static MembersInjector<SelectCountryH5ContainerFragment> create(
      Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider) {
    return new SelectCountryH5ContainerFragment_MembersInjector(mFactoryProviderProvider);
  }

  @Override
  public void injectMembers(SelectCountryH5ContainerFragment instance) {
    injectMFactoryProvider(instance, mFactoryProviderProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment.mFactoryProvider")
  public static void injectMFactoryProvider(SelectCountryH5ContainerFragment instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    // A direct field write, possible because the Kotlin property is a @JvmField.
    instance.mFactoryProvider = mFactoryProvider;
  }
}
