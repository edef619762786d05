/*
 * Configures a Dagger network scope. The supplied NetworkModule.Builder gets a token-checking
 * interceptor in its first interceptor list, an SDK header interceptor as its last interceptor,
 * and the debug flag. A Retrofit for the given base URL is then built from that builder. The
 * Retrofit provider receives the configured builder through injection, so the interceptors are set
 * before any client is built.
 */
package com.platform.usercenter.ac.di

import com.platform.usercenter.ac.interceptor.SdkHeaderInterceptor
import com.platform.usercenter.ac.interceptor.TokenVerificationInterceptor
import com.platform.usercenter.network.NetworkModule

import dagger.Module
import dagger.Provides

import okhttp3.Interceptor

import retrofit2.Retrofit

/**
 * Des : 网络模块注入
 */
@Module
class CoreNetworkModule(
        private val builder: NetworkModule.Builder,
        private val baseUrl: String,
        private val isDebug: Boolean) {

    @NetworkScope
    @Provides
    fun provideNetworkModule(): NetworkModule.Builder {
        val mList: MutableList<Interceptor> = ArrayList()
        mList.add(TokenVerificationInterceptor())
        builder.setFirstInterceptorList(mList).setIsDebug(isDebug)
        builder.setLastInterceptors(SdkHeaderInterceptor())
        return builder
    }

    @NetworkScope
    @Provides
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        // The built module's OkHttp client and Retrofit are both rebuilt with newBuilder, so only
        // the client and the base URL are overridden on the Retrofit.
        val okHttpBuilder = builder.build().provideNormalOkHttpClient().newBuilder()
        return builder.build().provideNormalRetrofit()
                .newBuilder()
                .client(okHttpBuilder.build())
                .baseUrl(baseUrl)
                .build()
    }

}
