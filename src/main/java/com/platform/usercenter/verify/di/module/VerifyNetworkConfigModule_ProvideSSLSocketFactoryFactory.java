/*
 * Builds an SSLSocketFactory from two inputs, a TrustManagerFactory and an X509TrustManager, each
 * pulled from its own Provider when get() runs, then handed to the module's
 * provideSSLSocketFactory. There is no Preconditions check here, so a null from the module reaches
 * the consumer unchanged, as the @Nullable marks declare.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import androidx.annotation.Nullable;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyNetworkConfigModule_ProvideSSLSocketFactoryFactory
    implements Factory<SSLSocketFactory> {
  private final VerifyNetworkConfigModule module;

  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  private final Provider<X509TrustManager> trustManagerProvider;

  public VerifyNetworkConfigModule_ProvideSSLSocketFactoryFactory(
      VerifyNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  @Nullable
  public SSLSocketFactory get() {
    // Java evaluates arguments left to right, so the trust manager factory provider is asked
    // before the trust manager provider, and both are asked again on every call.
    return provideSSLSocketFactory(
        module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
  }

  public static VerifyNetworkConfigModule_ProvideSSLSocketFactoryFactory create(
      VerifyNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    return new VerifyNetworkConfigModule_ProvideSSLSocketFactoryFactory(
        module, trustManagerFactoryProvider, trustManagerProvider);
  }

  /**
   * The static form lets a caller pass both inputs directly, with no Providers involved.
   */
  @Nullable
  public static SSLSocketFactory provideSSLSocketFactory(
      VerifyNetworkConfigModule instance,
      TrustManagerFactory trustManagerFactory,
      X509TrustManager trustManager) {
    return instance.provideSSLSocketFactory(trustManagerFactory, trustManager);
  }
}
