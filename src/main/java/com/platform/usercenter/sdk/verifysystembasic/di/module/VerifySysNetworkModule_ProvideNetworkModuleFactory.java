/*
 * Wraps VerifySysNetworkModule.provideNetworkModule as a Factory of NetworkModule.Builder. Each
 * get() first asks the interceptor provider for an Interceptor. It then hands that Interceptor and
 * the module to the static provideNetworkModule, which calls the module and rejects a null result.
 * Nothing is cached here, so repeated get() calls rebuild the builder.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import okhttp3.Interceptor;

@DaggerGenerated
public final class VerifySysNetworkModule_ProvideNetworkModuleFactory
    implements Factory<NetworkModule.Builder> {
  private final VerifySysNetworkModule module;

  /**
   * The interceptor is held as a Provider so it is resolved at each get(), not when this factory
   * is created.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  public VerifySysNetworkModule_ProvideNetworkModuleFactory(
      VerifySysNetworkModule module, Provider<Interceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public NetworkModule.Builder get() {
    return provideNetworkModule(module, loggingInterceptorProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNetworkModuleFactory create(
      VerifySysNetworkModule module, Provider<Interceptor> loggingInterceptorProvider) {
    return new VerifySysNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
  }

  public static NetworkModule.Builder provideNetworkModule(VerifySysNetworkModule instance,
      Interceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule(loggingInterceptor));
  }
}
