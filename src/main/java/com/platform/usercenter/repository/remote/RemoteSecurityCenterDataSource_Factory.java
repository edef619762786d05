package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.SecurityCenterApi;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Dagger factory for RemoteSecurityCenterDataSource. The provider is queried on each get(), so
 * every call returns a new data source and nothing is cached here.
 */
@e_2
public final class RemoteSecurityCenterDataSource_Factory implements Factory<RemoteSecurityCenterDataSource> {
    private final c_2<SecurityCenterApi> apiProvider;

    public RemoteSecurityCenterDataSource_Factory(c_2<SecurityCenterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RemoteSecurityCenterDataSource get() {
        return newInstance(apiProvider.get());
    }

    public static RemoteSecurityCenterDataSource_Factory create(c_2<SecurityCenterApi> apiProvider) {
        return new RemoteSecurityCenterDataSource_Factory(apiProvider);
    }

    /**
     * Static constructor helper that takes the api directly and skips the provider.
     */
    public static RemoteSecurityCenterDataSource newInstance(SecurityCenterApi api) {
        return new RemoteSecurityCenterDataSource(api);
    }
}
