package com.platform.usercenter.di.module;

import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.e_2;

/**
 * Factory for the account-core binding; each call goes through the module method and never caches,
 * because scoping is applied by the component.
 */
@e_2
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

    /**
     * Rejects a null return with checkNotNullFromProvides, so a provider lookup yielding null
     * fails at this point.
     */
    public static IAccountCoreProvider provideAccountCoreProvider(DiffProxyModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountCoreProvider());
    }
}
