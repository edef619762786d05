/*
 * Builds RemoteLoginDataSource instances for dependency injection: get() takes a LoginApi from the
 * stored provider and passes it to newInstance, which calls the injected constructor.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.LoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteLoginDataSource_Factory implements Factory<RemoteLoginDataSource> {
    private final Provider<LoginApi> apiProvider;

    public RemoteLoginDataSource_Factory(Provider<LoginApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteLoginDataSource get() {
        // Each call to get() makes a new data source, and this factory caches nothing.
        return newInstance(apiProvider.get());
    }

    public static RemoteLoginDataSource_Factory create(Provider<LoginApi> apiProvider) {
        return new RemoteLoginDataSource_Factory(apiProvider);
    }

    public static RemoteLoginDataSource newInstance(LoginApi api) {
        return new RemoteLoginDataSource(api);
    }
}
