/*
 * Whoever implements this hands the verify screens the Factory they use to build
 * VerifySystemBasicComponent.
 */
package com.platform.usercenter.sdk.verifysystembasic.di

import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent

/** Gives the verify screens the factory of their per-screen component. */
interface VerifySystemAppComponentFactory {
    fun provideVerifySystemBasicComponentFactory(): VerifySystemBasicComponent.Factory
}
