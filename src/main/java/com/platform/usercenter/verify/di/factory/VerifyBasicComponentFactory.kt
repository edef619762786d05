/*
 * Contract for anything that can hand out factories for VerifyBasicComponent.
 */
package com.platform.usercenter.verify.di.factory

import com.platform.usercenter.verify.di.component.VerifyBasicComponent

interface VerifyBasicComponentFactory {

    fun provideVerifyBasicComponentFactory(): VerifyBasicComponent.Factory
}
