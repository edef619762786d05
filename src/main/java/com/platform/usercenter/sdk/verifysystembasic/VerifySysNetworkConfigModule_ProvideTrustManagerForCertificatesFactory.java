/*
 * Supplies an X509TrustManager by resolving a TrustManagerFactory through its provider and passing
 * it to VerifySysNetworkConfigModule.provideTrustManagerForCertificates. Each get() repeats both
 * the lookup and the module call. A null factory or null result is passed on unchecked, as the
 * @Nullable markings allow. The SSL socket factory here takes this type as its X509TrustManager
 * input.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import javax.inject.Provider;

import androidx.annotation.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory implements Factory<X509TrustManager> {
  private final VerifySysNetworkConfigModule module;

  /**
   * Held as a Provider so the factory is looked up when get() runs, not at construction.
   */
  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  public VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(
      VerifySysNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
  }

  @Override
  @Nullable
  public X509TrustManager get() {
    return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
  }

  public static VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(
      VerifySysNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    return new VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(module, trustManagerFactoryProvider);
  }

  /**
   * Usable without a factory instance when the TrustManagerFactory is already at hand.
   */
  @Nullable
  public static X509TrustManager provideTrustManagerForCertificates(VerifySysNetworkConfigModule instance,
      TrustManagerFactory trustManagerFactory) {
    return instance.provideTrustManagerForCertificates(trustManagerFactory);
  }
}
