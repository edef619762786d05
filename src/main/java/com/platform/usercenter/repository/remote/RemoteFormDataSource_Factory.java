/*
 * Builds RemoteFormDataSource for Dagger: create wraps a Provider of UserInfoOmojiApi, and get
 * takes an API from it and passes it to newInstance, which calls the constructor.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.UserInfoOmojiApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteFormDataSource_Factory implements Factory<RemoteFormDataSource> {

    private final Provider<UserInfoOmojiApi> apiProvider;

    public RemoteFormDataSource_Factory(Provider<UserInfoOmojiApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteFormDataSource_Factory create(Provider<UserInfoOmojiApi> apiProvider) {
        return new RemoteFormDataSource_Factory(apiProvider);
    }

    public static RemoteFormDataSource newInstance(UserInfoOmojiApi api) {
        return new RemoteFormDataSource(api);
    }

    @Override
    public RemoteFormDataSource get() {
        // Nothing is cached here; each get call builds a new RemoteFormDataSource.
        return newInstance(apiProvider.get());
    }
}
