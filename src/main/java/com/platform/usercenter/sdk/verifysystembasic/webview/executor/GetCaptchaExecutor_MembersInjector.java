/*
 * Fills GetCaptchaExecutor's mFactoryProvider field for Dagger. create builds the injector from a
 * provider of the factory provider. injectMembers takes one value from that provider and writes it
 * into the executor through injectMFactoryProvider.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class GetCaptchaExecutor_MembersInjector implements MembersInjector<GetCaptchaExecutor> {
  /**
   * Two provider levels: the outer one yields the Provider that the field stores, and the executor
   * calls get on that itself.
   */
  private final Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider;

  public GetCaptchaExecutor_MembersInjector(
      Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider) {
    this.mFactoryProviderProvider = mFactoryProviderProvider;
  }

  public static MembersInjector<GetCaptchaExecutor> create(
      Provider<Provider<ViewModelProvider.Factory>> mFactoryProviderProvider) {
    return new GetCaptchaExecutor_MembersInjector(mFactoryProviderProvider);
  }

  @Override
  public void injectMembers(GetCaptchaExecutor instance) {
    injectMFactoryProvider(instance, mFactoryProviderProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor.mFactoryProvider")
  public static void injectMFactoryProvider(GetCaptchaExecutor instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    // Writes the public field directly, which @JvmField on the Kotlin property makes possible.
    instance.mFactoryProvider = mFactoryProvider;
  }
}
