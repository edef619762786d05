/*
 * Turns a TrustManagerFactory into an X509TrustManager: get() fetches the factory from
 * trustManagerFactoryProvider and passes it to the module's provideTrustManagerForCertificates.
 * Both the result and this binding are marked @Nullable, and nothing here checks the factory or
 * the result, so a null factory is handed to the module as is.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import androidx.annotation.Nullable;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyNetworkConfigModule_ProvideTrustManagerForCertificatesFactory
    implements Factory<X509TrustManager> {
  private final VerifyNetworkConfigModule module;

  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  public VerifyNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(
      VerifyNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
  }

  @Override
  @Nullable
  public X509TrustManager get() {
    // The factory is requested anew on every get(), so two calls can work from different
    // TrustManagerFactory instances if that provider does not reuse one.
    return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
  }

  public static VerifyNetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(
      VerifyNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    return new VerifyNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(
        module, trustManagerFactoryProvider);
  }

  @Nullable
  public static X509TrustManager provideTrustManagerForCertificates(
      VerifyNetworkConfigModule instance, TrustManagerFactory factory) {
    return instance.provideTrustManagerForCertificates(factory);
  }
}
