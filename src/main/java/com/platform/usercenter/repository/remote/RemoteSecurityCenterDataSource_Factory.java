/*
 * Dagger factory that supplies RemoteSecurityCenterDataSource from a Provider of
 * SecurityCenterApi. It offers a static create for wiring and newInstance for direct construction.
 */
package com.platform.usercenter.repository.remote;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.api.SecurityCenterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteSecurityCenterDataSource_Factory implements Factory<RemoteSecurityCenterDataSource> {
    private final Provider<SecurityCenterApi> apiProvider;

    public RemoteSecurityCenterDataSource_Factory(Provider<SecurityCenterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteSecurityCenterDataSource get() {
        // Pulls an api from the provider each time and always constructs a fresh data source, so
        // repeated get() calls never return the same instance.
        return newInstance(apiProvider.get());
    }

    public static RemoteSecurityCenterDataSource_Factory create(Provider<SecurityCenterApi> apiProvider) {
        return new RemoteSecurityCenterDataSource_Factory(apiProvider);
    }

    public static RemoteSecurityCenterDataSource newInstance(SecurityCenterApi api) {
        return new RemoteSecurityCenterDataSource(api);
    }
}
