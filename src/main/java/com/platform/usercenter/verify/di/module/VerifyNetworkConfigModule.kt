/*
 * Provides TLS parts as singletons, built from the platform's default trust store. It also
 * provides OkHttp's hostname verifier and a pass-through interceptor named "web_log". Dependencies
 * run from the trust manager factory to both the X509 trust manager and the socket factory. Any
 * exception is logged and the provider returns null, so consumers must handle a missing value.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.tools.log.UCLogUtil
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import javax.net.ssl.TrustManagerFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import okhttp3.Interceptor
import okhttp3.internal.tls.OkHostnameVerifier

@Module
class VerifyNetworkConfigModule {
    @Singleton
    @Provides
    fun provideHostnameVerifier(): HostnameVerifier {
        // OkHttp's standard verifier, which checks the host against the certificate's subject
        // alternative names.
        return OkHostnameVerifier
    }

    @Singleton
    @Provides
    fun provideSSLSocketFactory(trustManagerFactory: TrustManagerFactory,
                                trustManager: X509TrustManager?): SSLSocketFactory? {
        // Null key managers mean no client certificate is offered. Trust decisions come from the
        // factory's managers, and the randomness source is a fresh SecureRandom.
        return try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
            sslContext.socketFactory
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            null
        }
    }

    @Singleton
    @Provides
    fun provideTrustManagerFactory(): TrustManagerFactory? {
        return try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the system's default CA certificates.
            trustManagerFactory.init(null as KeyStore?)
            trustManagerFactory
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            null
        }
    }

    @Singleton
    @Provides
    fun provideTrustManagerForCertificates(trustManagerFactory: TrustManagerFactory): X509TrustManager? {
        return try {
            val trustManagers = trustManagerFactory.trustManagers
            // Accepts only a single trust manager, and it must be an X509TrustManager. Anything
            // else throws, and the catch below logs it and returns null.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            null
        }
    }

    @Named("web_log")
    @Singleton
    @Provides
    fun provideLogInterceptor(): Interceptor {
        // Forwards each request unchanged; the Named qualifier keeps it apart from other
        // Interceptor bindings.
        return Interceptor { chain: Interceptor.Chain -> chain.proceed(chain.request()) }
    }

    companion object {
        private val TAG = VerifyNetworkConfigModule::class.java.simpleName
    }
}
