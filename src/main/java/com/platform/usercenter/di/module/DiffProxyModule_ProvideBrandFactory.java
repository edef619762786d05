/*
 * Implements Dagger's Factory for the brand string. get() pulls BasicParams from its provider,
 * which in turn resolves the diff provider, and returns the brand the module reads from those
 * params.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DiffProxyModule_ProvideBrandFactory implements Factory<String> {
    private final DiffProxyModule module;

    private final Provider<BasicParams> paramsProvider;

    public DiffProxyModule_ProvideBrandFactory(DiffProxyModule module, Provider<BasicParams> paramsProvider) {
        this.module = module;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public String get() {
        return provideBrand(module, paramsProvider.get());
    }

    public static DiffProxyModule_ProvideBrandFactory create(DiffProxyModule module, Provider<BasicParams> paramsProvider) {
        return new DiffProxyModule_ProvideBrandFactory(module, paramsProvider);
    }

    public static String provideBrand(DiffProxyModule instance, BasicParams params) {
        // A null brand is stopped here: checkNotNullFromProvides throws a NullPointerException
        // rather than inject null into a @Named("brand") String.
        return Preconditions.checkNotNullFromProvides(instance.provideBrand(params));
    }
}
