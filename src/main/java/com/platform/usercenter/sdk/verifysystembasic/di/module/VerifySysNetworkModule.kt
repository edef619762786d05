/*
 * Finishes configuring the NetworkModule.Builder handed in at construction and derives the
 * singleton Retrofit that the verify SDK's APIs are created from. provideNetworkModule edits that
 * same builder in place and returns it: the logging interceptor goes in only for debug configs,
 * and SdkHeaderInterceptor is always set as the last interceptor list. provideNormalRetrofit
 * builds the network module from that builder, so the interceptors must be set first. The
 * constructor's VerifyClientConfig is also exposed as a binding.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.intercepter.SdkHeaderInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import retrofit2.Retrofit

@Module(includes = [VerifySysNetworkConfigModule::class])
class VerifySysNetworkModule(private val mBuilder: NetworkModule.Builder, private val verifyClientConfig: VerifyClientConfig) {

    @Provides
    @Singleton
    fun provideNetworkModule(@Named(WEB_LOG) loggingInterceptor: Interceptor): NetworkModule.Builder {
        // Stays empty when isDebug is false, so release builds set an empty first-interceptor
        // list.
        val arrayList: MutableList<Interceptor> = arrayListOf()
        if (verifyClientConfig.isDebug) {
            arrayList.add(loggingInterceptor)
        }
        // Mutates the constructor's builder rather than a copy, so any other holder of that
        // builder sees these settings too.
        mBuilder.setFirstInterceptorList(arrayList).setIsDebug(verifyClientConfig.isDebug)
        mBuilder.setLastInterceptorList(listOf(SdkHeaderInterceptor()))
        return mBuilder
    }

    /**
     * 获取一个普通的 Retrofit
     *
     * @return normalRetrofit
     */
    @Provides
    @Singleton
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        // newBuilder keeps the normal Retrofit's settings but swaps its base URL for serverUrl, so
        // relative paths on every service created from it resolve against that server.
        return builder.build().provideNormalRetrofit().newBuilder().baseUrl(verifyClientConfig.serverUrl).build()
    }

    @Provides
    @Singleton
    fun provideVerifyClientConfig(): VerifyClientConfig {
        // Hands out the constructor instance, so every injection point shares the exact config
        // this module was built with.
        return verifyClientConfig
    }

    companion object {
        private val TAG: String = VerifySysNetworkModule::class.java.simpleName
        private const val WEB_LOG = "web_log"
    }

}
