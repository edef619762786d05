/*
 * Each abstract method makes dagger-android generate an injector subcomponent for its return type.
 * It also adds that injector to the map that AndroidInjection looks up. The module reaches
 * VerifyBasicComponent through BaseUiModule.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.verify.provider.VerifyProvider
import com.platform.usercenter.verify.ui.VerifyFragment
import com.platform.usercenter.verify.ui.VerifyMainActivity
import com.platform.usercenter.verify.ui.VerifyMainFragment
import com.platform.usercenter.verify.ui.VerifySuccessFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * description:
 * 使用 dagger 2 的 @ContributesAndroidInjector 注解生成内部依赖注入的模块
 **/
@Module
abstract class BaseVerifyModule private constructor() {

    /**
     * A new screen type that needs injection needs another method like this one.
     */
    @ContributesAndroidInjector
    abstract fun verifyActivityInject(): VerifyMainActivity?

    @ContributesAndroidInjector
    abstract fun verifyFragmentInject(): VerifyFragment?

    @ContributesAndroidInjector
    abstract fun verifyMainFragmentInject(): VerifyMainFragment?

    @ContributesAndroidInjector
    abstract fun verifySuccessFragmentInject(): VerifySuccessFragment

    /**
     * VerifyProvider gets a generated injector here, and VerifyBasicOpenComponent also has a
     * direct inject method for it.
     */
    @ContributesAndroidInjector
    abstract fun verifyProvider():VerifyProvider?
}
