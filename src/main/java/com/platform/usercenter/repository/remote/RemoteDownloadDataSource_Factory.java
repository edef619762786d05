/*
 * Builds RemoteDownloadDataSource for Dagger: create wraps a Provider of UserInfoOmojiApi, and get
 * takes an API from it and passes it to newInstance, which calls the constructor.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.UserInfoOmojiApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteDownloadDataSource_Factory implements Factory<RemoteDownloadDataSource> {

    private final Provider<UserInfoOmojiApi> apiProvider;

    public RemoteDownloadDataSource_Factory(Provider<UserInfoOmojiApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteDownloadDataSource_Factory create(Provider<UserInfoOmojiApi> apiProvider) {
        return new RemoteDownloadDataSource_Factory(apiProvider);
    }

    public static RemoteDownloadDataSource newInstance(UserInfoOmojiApi api) {
        return new RemoteDownloadDataSource(api);
    }

    @Override
    public RemoteDownloadDataSource get() {
        // Nothing is cached here; each get call builds a new RemoteDownloadDataSource.
        return newInstance(apiProvider.get());
    }
}
