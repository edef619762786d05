/*
 * Builds RemoteConfigDataSource for Dagger: get takes a ConfigApi from the wrapped provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.ConfigApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteConfigDataSource_Factory implements Factory<RemoteConfigDataSource> {

    private final Provider<ConfigApi> apiProvider;

    public RemoteConfigDataSource_Factory(Provider<ConfigApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteConfigDataSource_Factory create(Provider<ConfigApi> apiProvider) {
        return new RemoteConfigDataSource_Factory(apiProvider);
    }

    public static RemoteConfigDataSource newInstance(ConfigApi api) {
        return new RemoteConfigDataSource(api);
    }

    @Override
    public RemoteConfigDataSource get() {
        // Nothing is cached here; each get call builds a new RemoteConfigDataSource.
        return newInstance(apiProvider.get());
    }
}
