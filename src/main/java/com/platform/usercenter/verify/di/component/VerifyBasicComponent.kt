/*
 * Activity-scoped subcomponent that injects the verify activity and its fragments. It merges
 * repository, UI, view-model and helper bindings with the Retrofit and Context taken from its
 * parent VerifyComponent. Callers get it through VerifyComponent's
 * provideVerifyBasicComponentFactory.
 */
package com.platform.usercenter.verify.di.component

import com.platform.usercenter.verify.di.module.BaseUiModule
import com.platform.usercenter.verify.di.module.BaseVerifyViewModelModel
import com.platform.usercenter.verify.di.module.HelperModule
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule
import com.platform.usercenter.verify.di.scope.ActivityScope
import com.platform.usercenter.verify.ui.VerifyFragment
import com.platform.usercenter.verify.ui.VerifyMainActivity
import com.platform.usercenter.verify.ui.VerifyMainFragment
import com.platform.usercenter.verify.ui.VerifySuccessFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [VerifyRepositoryModule::class,
    BaseUiModule::class,
    BaseVerifyViewModelModel::class,
    HelperModule::class])
interface VerifyBasicComponent {

    fun inject(fragment: VerifyFragment?)

    fun inject(fragment: VerifyMainFragment?)

    fun inject(fragment: VerifySuccessFragment)

    fun inject(activity: VerifyMainActivity?)

    /**
     * Takes no arguments, because every dependency comes from the parent graph or the listed
     * modules.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): VerifyBasicComponent
    }
}
