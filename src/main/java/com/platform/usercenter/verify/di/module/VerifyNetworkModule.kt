/*
 * Dagger module that finishes the shared NetworkModule.Builder for the verify graph and derives a
 * Retrofit from it. The builder is configured first and then built for the Retrofit. Instances
 * come only from invoke, because the constructor is private.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.network.NetworkModule
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * The verify graph's network: the shared NetworkModule builder, with the log interceptor in debug
 * builds, and a Retrofit aimed at the account server.
 */
@Module(includes = [VerifyNetworkConfigModule::class])
class VerifyNetworkModule private constructor(
    private val mBuilder: NetworkModule.Builder,
    private val mBaseUrl: String,
    private val mIsDebug: Boolean
) {

    @Provides
    @Singleton
    fun provideNetworkModule(@Named("web_log") loggingInterceptor: Interceptor): NetworkModule.Builder {
        // A fresh list on each call; in non-debug builds it stays empty, so no logging interceptor
        // goes first.
        val list: MutableList<Interceptor> = arrayListOf()
        if (mIsDebug) {
            list.add(loggingInterceptor)
        }
        mBuilder.setFirstInterceptorList(list).setIsDebug(mIsDebug)
        return mBuilder
    }

    @Provides
    @Singleton
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        // newBuilder copies the shared Retrofit, so only this copy gets mBaseUrl as its base url.
        return builder.build().provideNormalRetrofit().newBuilder().baseUrl(mBaseUrl).build()
    }

    companion object {
        fun invoke(builder: NetworkModule.Builder, baseUrl: String, isDebug: Boolean): VerifyNetworkModule {
            return VerifyNetworkModule(builder, baseUrl, isDebug)
        }
    }
}
