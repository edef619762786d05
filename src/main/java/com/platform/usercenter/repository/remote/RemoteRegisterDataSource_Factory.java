package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.RegisterApi;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Dagger factory for RemoteRegisterDataSource. Every get() builds a new instance from the
 * RegisterApi the provider currently supplies.
 */
@e_2
public final class RemoteRegisterDataSource_Factory implements Factory<RemoteRegisterDataSource> {
    private final c_2<RegisterApi> apiProvider;

    public RemoteRegisterDataSource_Factory(c_2<RegisterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteRegisterDataSource get() {
        return newInstance(apiProvider.get());
    }

    public static RemoteRegisterDataSource_Factory create(c_2<RegisterApi> apiProvider) {
        return new RemoteRegisterDataSource_Factory(apiProvider);
    }

    /**
     * Static helper so the construction can be done without a factory instance.
     */
    public static RemoteRegisterDataSource newInstance(RegisterApi api) {
        return new RemoteRegisterDataSource(api);
    }
}
