/*
 * Keeps one process-wide Dagger ApplicationComponent for the verify system and hands out its
 * VerifySystemBasicComponent factory. init builds the component from a network module whose header
 * manager is VerifySysHeader and from a client config made of the same URLs and debug flag. init
 * must run before provideVerifySystemBasicComponentFactory or getApplicationComponent, because
 * reading the lateinit component earlier throws UninitializedPropertyAccessException. The
 * component lives in the companion, so every instance, including the lazily created singleton,
 * sees the same one.
 */
package com.platform.usercenter.sdk.verifysystembasic.di

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.NonNull

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifySysHeader
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule
import com.platform.usercenter.verifysystembasic.UserCenterVerifySystemBasic.GeneratedRegister

@Keep
class VerifySystemAppInject : VerifySystemAppComponentFactory {
    companion object {
        const val TAG = "VerifySystemAppInject"

        /**
         * Shared by all instances; assigned only by init.
         */
        private lateinit var mApplicationComponent: ApplicationComponent

        /**
         * Set at the very start of init, so it is already true if building the component throws.
         */
        var mHasInit = false

        @SuppressLint("StaticFieldLeak")
        var INSTANCE: VerifySystemAppInject? = null

        @NonNull
        fun getInstance(): VerifySystemAppInject {
            // Double-checked: the unlocked test skips the lock once INSTANCE exists, and the
            // second test inside the lock stops two threads that both saw null from each creating
            // an instance.
            if (INSTANCE == null) {
                //同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）
                synchronized(VerifySystemAppInject::class.java) {
                    //未初始化，则初始instance变量
                    if (INSTANCE == null) {
                        INSTANCE = VerifySystemAppInject()
                    }
                }
            }
            // Cannot fail here because INSTANCE was set above.
            return INSTANCE as VerifySystemAppInject
        }

        /**
         *
         * @param context
         * @param serverUrl 业务后台
         * @param staticUrl 静态录屏地址
         */
        @JvmStatic
        fun init(context: Context, serverUrl: String, staticUrl: String, isDebug: Boolean
        ): ApplicationComponent {
            mHasInit = true
            // Passes the application context rather than the caller's context, so the component
            // does not hold an Activity; serverUrl goes to both the network builder and the client
            // config.
            mApplicationComponent = DaggerApplicationComponent
                .factory()
                .create(
                    context.applicationContext,
                    VerifySysNetworkModule(
                        NetworkModule.Builder(serverUrl).setBizHeaderManager(VerifySysHeader()),
                        VerifyClientConfig.Builder(context)
                            .isDebug(isDebug)
                            .serverUrl(serverUrl)
                            .staticUrl(staticUrl)
                            .create()
                    )
                )
            //apt生成
            GeneratedRegister.init()
            // A later call to init replaces the stored component, so callers holding an earlier
            // one keep using the old graph.
            return mApplicationComponent
        }
    }

    override fun provideVerifySystemBasicComponentFactory(): VerifySystemBasicComponent.Factory {
        // Throws if init has not been called yet.
        return mApplicationComponent.provideVerifySystemBasicComponentFactory()
    }

    fun getApplicationComponent(): ApplicationComponent{
        return mApplicationComponent
    }
}
