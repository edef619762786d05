/*
 * Builds RefreshTokenDataSource for Dagger: create wraps a Provider of RefreshTokenApi, and get
 * takes an API from that provider and passes it to newInstance, which calls the constructor.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.RefreshTokenApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RefreshTokenDataSource_Factory implements Factory<RefreshTokenDataSource> {

    private final Provider<RefreshTokenApi> apiProvider;

    public RefreshTokenDataSource_Factory(Provider<RefreshTokenApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RefreshTokenDataSource_Factory create(Provider<RefreshTokenApi> apiProvider) {
        return new RefreshTokenDataSource_Factory(apiProvider);
    }

    public static RefreshTokenDataSource newInstance(RefreshTokenApi api) {
        return new RefreshTokenDataSource(api);
    }

    @Override
    public RefreshTokenDataSource get() {
        // Nothing is cached here; each get call builds a new RefreshTokenDataSource.
        return newInstance(apiProvider.get());
    }
}
