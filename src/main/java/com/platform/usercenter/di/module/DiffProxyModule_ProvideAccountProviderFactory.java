/*
 * Implements Dagger's Factory for the IAccountProvider binding. Each get() calls the module's
 * provideAccountProvider, which falls back to EmptyAccountProvider on a failed lookup.
 * checkNotNullFromProvides then throws a NullPointerException only if the lookup returned null
 * instead of throwing.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DiffProxyModule_ProvideAccountProviderFactory implements Factory<IAccountProvider> {
    private final DiffProxyModule module;

    public DiffProxyModule_ProvideAccountProviderFactory(DiffProxyModule module) {
        this.module = module;
    }

    @Override
    public IAccountProvider get() {
        return provideAccountProvider(module);
    }

    public static DiffProxyModule_ProvideAccountProviderFactory create(DiffProxyModule module) {
        return new DiffProxyModule_ProvideAccountProviderFactory(module);
    }

    public static IAccountProvider provideAccountProvider(DiffProxyModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider());
    }
}
