/*
 * Dagger Factory that builds RemoteVerifyInfoDataSource from a Provider of VerifyApi. Each get
 * call asks the provider for an API and passes it to newInstance, which calls the injected
 * constructor.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.VerifyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteVerifyInfoDataSource_Factory implements Factory<RemoteVerifyInfoDataSource> {
    /**
     * Source of the VerifyApi; it is queried on every get, not once at construction.
     */
    private final Provider<VerifyApi> apiProvider;


    public RemoteVerifyInfoDataSource_Factory(Provider<VerifyApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteVerifyInfoDataSource_Factory create(Provider<VerifyApi> apiProvider) {
        return new RemoteVerifyInfoDataSource_Factory(apiProvider);
    }

    @Override
    public RemoteVerifyInfoDataSource get() {
        return newInstance(apiProvider.get());
    }

    public static RemoteVerifyInfoDataSource newInstance(VerifyApi api) {
        return new RemoteVerifyInfoDataSource(api);
    }
}
