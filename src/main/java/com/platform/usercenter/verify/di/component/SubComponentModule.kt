/*
 * Lists both subcomponents so that VerifyComponent can expose their factories.
 */
package com.platform.usercenter.verify.di.component

import dagger.Module

@Module(subcomponents = [
    VerifyBasicComponent::class,
    VerifyBasicOpenComponent::class])
object SubComponentModule
