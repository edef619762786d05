/*
 * Supplies RemoteLoginSecurityDataSource to dependency injection. create wraps a LoginSecurityApi
 * provider, and each get() asks that provider for an API and builds a new data source through
 * newInstance.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.LoginSecurityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteLoginSecurityDataSource_Factory implements Factory<RemoteLoginSecurityDataSource> {
    private final Provider<LoginSecurityApi> apiProvider;

    public RemoteLoginSecurityDataSource_Factory(Provider<LoginSecurityApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteLoginSecurityDataSource get() {
        return newInstance(apiProvider.get());
    }

    public static RemoteLoginSecurityDataSource_Factory create(Provider<LoginSecurityApi> apiProvider) {
        return new RemoteLoginSecurityDataSource_Factory(apiProvider);
    }

    /**
     * Static entry that skips the provider, for callers that already hold a LoginSecurityApi.
     */
    public static RemoteLoginSecurityDataSource newInstance(LoginSecurityApi api) {
        return new RemoteLoginSecurityDataSource(api);
    }
}
