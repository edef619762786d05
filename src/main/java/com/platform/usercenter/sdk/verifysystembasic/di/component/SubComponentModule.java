/*
 * Registers VerifySystemBasicComponent as a subcomponent of any component listing this module; the
 * private constructor leaves INSTANCE as the only instance.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import dagger.Module;

import org.jetbrains.annotations.NotNull;

@Module(
        subcomponents = VerifySystemBasicComponent.class
)
public final class SubComponentModule {

    @NotNull
    public static final SubComponentModule INSTANCE = new SubComponentModule();

    private SubComponentModule() {
    }
}
