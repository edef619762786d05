/*
 * Builds a single Dagger VerifyComponent for the process, and the verify screens and the provider
 * get their subcomponent factories from it. Construction reads the environment and debug flag and
 * derives the server URL. It then asks the service at the ARouter path for a network builder and
 * falls back to a plain NetworkModule.Builder. The component lives in a companion field, so every
 * accessor depends on get() having built the instance first.
 */
package com.platform.usercenter.verify.di

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.torlevex.usercenter.api.provider.IPublicServiceProvider
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.env.AccountUrlProvider
import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.verify.di.component.DaggerVerifyComponent
import com.platform.usercenter.verify.di.component.VerifyBasicComponent
import com.platform.usercenter.verify.di.component.VerifyBasicOpenComponent
import com.platform.usercenter.verify.di.component.VerifyComponent
import com.platform.usercenter.verify.di.factory.VerifyComponentFactory
import com.platform.usercenter.verify.di.module.AppModule
import com.platform.usercenter.verify.di.module.VerifyNetworkModule

class VerifyInject private constructor() : VerifyComponentFactory {

    /**
     * Runs once per process, because the constructor is private and get() is its only caller.
     */
    init {
        val env: Int = EnvConstantManager.getInstance().ENV()
        val accountUrlBuilder = AccountUrlProvider.Builder()
        val serverUrl = accountUrlBuilder.serverUrl(env).webUrl(env).exp(UCRuntimeEnvironment.sIsExp).create().serverUrl
        val debug = EnvConstantManager.getInstance().DEBUG()
        var networkModuleBuilder: NetworkModule.Builder? = null
        // navigation() returns whatever is registered at this path; the type check leaves the
        // builder null if nothing, or something else, is found.
        val provider = ARouter.getInstance().build("/PublicService/provider").navigation()
        if (provider is IPublicServiceProvider) {
            UCLogUtil.i("publicServiceProvider networkModuleBuilder")
            networkModuleBuilder = provider.getNetworkBuilder(serverUrl, debug)
        }
        // Also catches the case where the provider returns null from getNetworkBuilder, so a
        // builder always exists below.
        if (networkModuleBuilder == null) {
            UCLogUtil.i("NetworkModule.Builder")
            networkModuleBuilder = NetworkModule.Builder(serverUrl)
        }
        val builder = DaggerVerifyComponent.factory()
        // The component is written to the companion field here; reading it before get() has run
        // throws UninitializedPropertyAccessException.
        mVerifyComponent = builder.create(BaseApp.mContext,
                AppModule(BaseApp.mContext, debug),
                VerifyNetworkModule.Companion.invoke(networkModuleBuilder, serverUrl, debug))
    }

    companion object {
        private var INSTANCE: VerifyInject? = null
        private lateinit var mVerifyComponent: VerifyComponent

        /**
         * Checks once without the lock and again inside it, so two threads calling get() at first
         * use build only one instance.
         */
        fun get(): VerifyInject {
            if (INSTANCE == null) {
                synchronized(VerifyInject::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = VerifyInject()
                    }
                }
            }
            return INSTANCE!!
        }

    }

    fun getApplicationComponent(): VerifyComponent {
        return mVerifyComponent
    }

    override fun provideVerifyBasicComponentFactory(): VerifyBasicComponent.Factory {
        return mVerifyComponent.provideVerifyBasicComponentFactory()
    }

    override fun provideVerifyBasicOpenComponentFactory(): VerifyBasicOpenComponent.Factory {
        return mVerifyComponent.provideVerifyBasicOpenComponentFactory()
    }
}
