/*
 * Exposes the okhttp3 Interceptor returned by VerifyNetworkConfigModule.provideLogInterceptor;
 * get() and the static method share one path, and a null interceptor ends in a
 * NullPointerException.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

@DaggerGenerated
public final class VerifyNetworkConfigModule_ProvideLogInterceptorFactory
    implements Factory<Interceptor> {
  private final VerifyNetworkConfigModule module;

  public VerifyNetworkConfigModule_ProvideLogInterceptorFactory(
      VerifyNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Each call goes back to the module, so any reuse of one interceptor instance depends on how
    // the module creates it.
    return provideLogInterceptor(module);
  }

  public static VerifyNetworkConfigModule_ProvideLogInterceptorFactory create(
      VerifyNetworkConfigModule module) {
    return new VerifyNetworkConfigModule_ProvideLogInterceptorFactory(module);
  }

  public static Interceptor provideLogInterceptor(VerifyNetworkConfigModule instance) {
    // The module's interceptor passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLogInterceptor());
  }
}
