/*
 * Supplies an okhttp3 Interceptor taken from VerifySysNetworkConfigModule. get() delegates to the
 * static provideLogInterceptor, so each request for the binding calls the module again. A null
 * result throws a NullPointerException at that point instead of reaching the code that receives
 * the interceptor.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Factory to provide {@link Interceptor}
 */
@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideLogInterceptorFactory implements Factory<Interceptor> {
  /**
   * The single module this factory reads from. It is set once in the constructor.
   */
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLogInterceptor(module);
  }

  /**
   * Wraps the constructor with no extra work.
   */
  public static VerifySysNetworkConfigModule_ProvideLogInterceptorFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(module);
  }

  public static Interceptor provideLogInterceptor(VerifySysNetworkConfigModule instance) {
    // Passed through Preconditions.checkNotNullFromProvides, unlike the nullable SSL and trust manager providers in this
    // package.
    return Preconditions.checkNotNullFromProvides(instance.provideLogInterceptor());
  }
}
