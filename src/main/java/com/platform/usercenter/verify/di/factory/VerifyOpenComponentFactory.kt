/*
 * Contract for anything that can hand out factories for VerifyBasicOpenComponent.
 */
package com.platform.usercenter.verify.di.factory

import com.platform.usercenter.verify.di.component.VerifyBasicOpenComponent

interface VerifyOpenComponentFactory {

    fun provideVerifyBasicOpenComponentFactory(): VerifyBasicOpenComponent.Factory
}
