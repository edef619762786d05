/*
 * Exposes one accessor returning the factory for the verification subcomponent;
 * ApplicationComponent declares a method with the same signature.
 */
package com.platform.usercenter.sdk.verifysystembasic.di;

import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent;

import org.jetbrains.annotations.NotNull;

public interface VerifySystemBasicComponentFactory {

    @NotNull
    VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory();
}
