/*
 * Builds an SSLSocketFactory from two upstream bindings. get() first pulls a TrustManagerFactory
 * and then an X509TrustManager, in argument order, and hands both to
 * VerifySysNetworkConfigModule.provideSSLSocketFactory. Both providers are queried again on every
 * get(). No null check is applied here: null inputs reach the module as they are, and a null
 * result is returned to consumers, as the @Nullable markings allow.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import javax.inject.Provider;

import androidx.annotation.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final VerifySysNetworkConfigModule module;

  /**
   * Held as a Provider so the factory is resolved only when get() runs, not when this object is
   * built.
   */
  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  /**
   * Also resolved lazily, after the TrustManagerFactory on each get().
   */
  private final Provider<X509TrustManager> trustManagerProvider;

  public VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(VerifySysNetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  @Nullable
  public SSLSocketFactory get() {
    return provideSSLSocketFactory(module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
  }

  public static VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory create(
      VerifySysNetworkConfigModule module, Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    return new VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(module, trustManagerFactoryProvider, trustManagerProvider);
  }

  /**
   * Static entry point that bypasses the providers. Callers pass already-resolved values, which
   * may be null.
   */
  @Nullable
  public static SSLSocketFactory provideSSLSocketFactory(VerifySysNetworkConfigModule instance,
      TrustManagerFactory trustManagerFactory, X509TrustManager x509TrustManager) {
    return instance.provideSSLSocketFactory(trustManagerFactory, x509TrustManager);
  }
}
