/*
 * Singleton root graph built from the network, app and subcomponent modules. Its factory binds the
 * application Context as an instance and takes module instances that VerifyInject has already
 * configured.
 */
package com.platform.usercenter.verify.di.component

import android.content.Context
import com.platform.usercenter.verify.di.module.AppModule
import com.platform.usercenter.verify.di.module.VerifyNetworkModule
import dagger.Component
import dagger.BindsInstance
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Singleton
@Component(modules = [VerifyNetworkModule::class,
    AppModule::class,
    SubComponentModule::class])
interface VerifyComponent {

    fun provideVerifyBasicComponentFactory(): VerifyBasicComponent.Factory

    fun provideVerifyBasicOpenComponentFactory(): VerifyBasicOpenComponent.Factory

    /**
     * Each Named qualifier must match an Int binding of the same name in one of this component's
     * modules.
     */
    @Named("width")
    fun width(): Int

    @Named("height")
    fun height(): Int

    /**
     * Exposes the Retrofit that VerifyRepositoryModule uses to create VerifyApi.
     */
    fun getRetrofit(): Retrofit

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context,
                   appModule: AppModule,
                   verifySysNetworkModule: VerifyNetworkModule): VerifyComponent
    }
}
