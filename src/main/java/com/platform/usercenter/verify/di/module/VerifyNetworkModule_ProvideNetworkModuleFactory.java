/*
 * Produces a NetworkModule.Builder from a logging Interceptor: get() resolves the interceptor
 * through loggingInterceptorProvider and passes it to VerifyNetworkModule.provideNetworkModule. A
 * null builder from the module raises a NullPointerException, so consumers of this binding can
 * count on a non-null builder.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

@DaggerGenerated
public final class VerifyNetworkModule_ProvideNetworkModuleFactory
    implements Factory<NetworkModule.Builder> {
  private final VerifyNetworkModule module;

  /**
   * Asked on every get(), so each builder is made with whatever interceptor this provider returns
   * at that moment.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  public VerifyNetworkModule_ProvideNetworkModuleFactory(VerifyNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public NetworkModule.Builder get() {
    // The interceptor is fetched before the module is called, so an exception from the
    // interceptor's provider stops the builder from being created at all.
    return provideNetworkModule(module, loggingInterceptorProvider.get());
  }

  public static VerifyNetworkModule_ProvideNetworkModuleFactory create(
      VerifyNetworkModule module, Provider<Interceptor> loggingInterceptorProvider) {
    return new VerifyNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
  }

  public static NetworkModule.Builder provideNetworkModule(
      VerifyNetworkModule instance, Interceptor loggingInterceptor) {
    // The builder passes through Preconditions.checkNotNullFromProvides before being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule(loggingInterceptor));
  }
}
