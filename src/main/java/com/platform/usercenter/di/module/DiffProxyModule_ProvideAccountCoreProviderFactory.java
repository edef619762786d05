/*
 * Implements Dagger's Factory for the account core provider binding. Both get() and the static
 * helper call provideAccountCoreProvider on the stored module instance. The result passes through
 * checkNotNullFromProvides, which throws a NullPointerException if the lookup returned null.
 * Nothing is cached here, so each get() runs the lookup again.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DiffProxyModule_ProvideAccountCoreProviderFactory implements Factory<IAccountCoreProvider> {
    private final DiffProxyModule module;

    public DiffProxyModule_ProvideAccountCoreProviderFactory(DiffProxyModule module) {
        this.module = module;
    }

    @Override
    public IAccountCoreProvider get() {
        return provideAccountCoreProvider(module);
    }

    public static DiffProxyModule_ProvideAccountCoreProviderFactory create(DiffProxyModule module) {
        return new DiffProxyModule_ProvideAccountCoreProviderFactory(module);
    }

    public static IAccountCoreProvider provideAccountCoreProvider(DiffProxyModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountCoreProvider());
    }
}
