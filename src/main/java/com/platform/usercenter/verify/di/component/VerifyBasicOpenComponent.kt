/*
 * Provider-scoped subcomponent for VerifyProvider that carries only repository and helper
 * bindings, with no UI or view-model modules.
 */
package com.platform.usercenter.verify.di.component

import com.platform.usercenter.verify.di.module.HelperModule
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule
import com.platform.usercenter.verify.di.scope.ProviderScope
import com.platform.usercenter.verify.provider.VerifyProvider
import dagger.Subcomponent

@ProviderScope
@Subcomponent(modules = [VerifyRepositoryModule::class,
    HelperModule::class])
interface VerifyBasicOpenComponent {

    fun inject(fragment: VerifyProvider?)

    /**
     * Created through the parent's factory accessor with no arguments.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): VerifyBasicOpenComponent
    }
}
