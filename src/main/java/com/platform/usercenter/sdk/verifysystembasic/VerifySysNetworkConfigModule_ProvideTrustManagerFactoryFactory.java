/*
 * Supplies a TrustManagerFactory straight from VerifySysNetworkConfigModule with no null check. A
 * null reaches any consumer, such as the SSL socket factory and X509TrustManager factories here,
 * which take a Provider of this type.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.net.ssl.TrustManagerFactory;

import androidx.annotation.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {
  /**
   * The only source of the value. It is asked again on each get().
   */
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(
      VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public TrustManagerFactory get() {
    return provideTrustManagerFactory(module);
  }

  public static VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
  }

  @Nullable
  public static TrustManagerFactory provideTrustManagerFactory(VerifySysNetworkConfigModule instance) {
    return instance.provideTrustManagerFactory();
  }
}
