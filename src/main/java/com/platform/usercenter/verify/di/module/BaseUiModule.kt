/*
 * Empty module that exists only to bring BaseVerifyModule's bindings into VerifyBasicComponent.
 */
package com.platform.usercenter.verify.di.module

import dagger.Module

@Module(includes = [BaseVerifyModule::class])
abstract class BaseUiModule private constructor() {
}
