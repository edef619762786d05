/*
 * Dagger factory that builds RemoteRegisterDataSource from a Provider of RegisterApi.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.RegisterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteRegisterDataSource_Factory implements Factory<RemoteRegisterDataSource> {
    private final Provider<RegisterApi> apiProvider;

    public RemoteRegisterDataSource_Factory(Provider<RegisterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteRegisterDataSource get() {
        // Asks the provider for an api on every call and always wraps it in a new data source, so
        // this factory does no caching.
        return newInstance(apiProvider.get());
    }

    public static RemoteRegisterDataSource_Factory create(Provider<RegisterApi> apiProvider) {
        return new RemoteRegisterDataSource_Factory(apiProvider);
    }

    /**
     * Builds directly from a given api, bypassing any provider.
     */
    public static RemoteRegisterDataSource newInstance(RegisterApi api) {
        return new RemoteRegisterDataSource(api);
    }
}
