/*
 * Dagger module supplying TLS pieces for network clients as singletons. provideTrustManagerFactory
 * initializes a factory on the platform's default trust store. That factory feeds both
 * provideTrustManagerForCertificates, which extracts the single X509TrustManager, and
 * provideSSLSocketFactory, which builds a TLS context from it. Each of these three providers logs
 * the exception and returns null on failure. The module also supplies OkHttp's standard hostname
 * verifier and a pass-through interceptor named web_log.
 */
package com.platform.usercenter.sdk.verifysystembasic

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

import com.platform.usercenter.tools.log.UCLogUtil

import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.internal.tls.OkHostnameVerifier

@Module
class VerifySysNetworkConfigModule {
  companion object {

    private val TAG = VerifySysNetworkConfigModule::class.java.simpleName
  }

  @Provides
  @Singleton
  fun provideHostnameVerifier(): HostnameVerifier {
    // OkHttp's built-in verifier matches the requested host against the certificate's subject
    // alternative names.
    return OkHostnameVerifier
  }

  @Provides
  @Singleton
  fun provideSSLSocketFactory(
    trustManagerFactory: TrustManagerFactory,
    trustManager: X509TrustManager?
  ): SSLSocketFactory? =
    try {
      val sslContext: SSLContext = SSLContext.getInstance("TLS")
      // Null key managers means no client certificate is offered; trust decisions come from the
      // injected factory's managers.
      sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
      sslContext.socketFactory
    } catch (e: Exception) {
      UCLogUtil.e(TAG, e.message)
      null
    }

  @Provides
  @Singleton
  fun provideTrustManagerFactory(): TrustManagerFactory? =
    try {
      val trustManagerFactory: TrustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      // A null KeyStore makes the factory use the platform's default trusted CA certificates.
      trustManagerFactory.init(null as KeyStore?)
      trustManagerFactory
    } catch (e: Exception) {
      UCLogUtil.e(TAG, e.message)
      null
    }

  @Provides
  @Singleton
  fun provideTrustManagerForCertificates(trustManagerFactory: TrustManagerFactory): X509TrustManager? =
    try {
      val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
      // Exactly one X509TrustManager is required; e.g. a factory returning two managers fails the
      // check, and the resulting IllegalStateException is caught below, yielding null.
      check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
        "Unexpected default trust managers:" + trustManagers.contentToString()
      }
      trustManagers[0] as X509TrustManager
    } catch (e: Exception) {
      UCLogUtil.e(TAG, e.message)
      null
    }

  @Provides
  @Singleton
  @Named("web_log")
  fun provideLogInterceptor(): Interceptor =
    Interceptor { chain -> chain.proceed(chain.request()) }

}
