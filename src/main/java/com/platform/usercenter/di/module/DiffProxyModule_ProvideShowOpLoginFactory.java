/*
 * Implements Dagger's Factory for the show-op-login flag. get() takes BasicParams from its
 * provider and boxes the module's boolean result as a Boolean to fit the Factory interface.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DiffProxyModule_ProvideShowOpLoginFactory implements Factory<Boolean> {
    private final DiffProxyModule module;

    private final Provider<BasicParams> paramsProvider;

    public DiffProxyModule_ProvideShowOpLoginFactory(DiffProxyModule module, Provider<BasicParams> paramsProvider) {
        this.module = module;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public Boolean get() {
        return provideShowOpLogin(module, paramsProvider.get());
    }

    public static DiffProxyModule_ProvideShowOpLoginFactory create(DiffProxyModule module, Provider<BasicParams> paramsProvider) {
        return new DiffProxyModule_ProvideShowOpLoginFactory(module, paramsProvider);
    }

    public static boolean provideShowOpLogin(DiffProxyModule instance, BasicParams params) {
        // There is no null check here, unlike the other factories, because the module method
        // returns a primitive boolean that cannot be null.
        return instance.provideShowOpLogin(params);
    }
}
