/*
 * Implements Dagger's Factory for BasicParams. It holds the module and a provider of
 * IDiffProvider. On each get() it first pulls the diff provider, then asks the module to read the
 * params from it. checkNotNullFromProvides rejects a null result from the module with a
 * NullPointerException.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.data.BasicParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DiffProxyModule_ProvideBasicParamsFactory implements Factory<BasicParams> {
    private final DiffProxyModule module;

    private final Provider<IDiffProvider> providerProvider;

    public DiffProxyModule_ProvideBasicParamsFactory(DiffProxyModule module, Provider<IDiffProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    @Override
    public BasicParams get() {
        // providerProvider.get() runs before the module call, so a failed diff provider lookup
        // throws here before any params are read.
        return provideBasicParams(module, providerProvider.get());
    }

    public static DiffProxyModule_ProvideBasicParamsFactory create(DiffProxyModule module, Provider<IDiffProvider> providerProvider) {
        return new DiffProxyModule_ProvideBasicParamsFactory(module, providerProvider);
    }

    public static BasicParams provideBasicParams(DiffProxyModule instance, IDiffProvider provider) {
        return Preconditions.checkNotNullFromProvides(instance.provideBasicParams(provider));
    }
}
