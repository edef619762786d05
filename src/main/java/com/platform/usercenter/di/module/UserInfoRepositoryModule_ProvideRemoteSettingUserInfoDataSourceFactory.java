/*
 * Creates a RemoteSettingUserInfoDataSource by resolving Retrofit from the injected provider and
 * passing it to UserInfoRepositoryModule.provideRemoteSettingUserInfoDataSource. create() and the
 * constructor only store their arguments. All work is deferred to get(), which goes through the
 * static provider method.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory implements Factory<RemoteSettingUserInfoDataSource> {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Only wraps the module and provider; nothing is resolved until get() is called.
     */
    public static UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory create(UserInfoRepositoryModule module,
            Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteSettingUserInfoDataSource provideRemoteSettingUserInfoDataSource(UserInfoRepositoryModule instance,
            Retrofit retrofit) {
        // The module method must not return null, since Preconditions.checkNotNullFromProvides checks the result before
        // it is returned.
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteSettingUserInfoDataSource(retrofit));
    }

    @Override
    public RemoteSettingUserInfoDataSource get() {
        // Retrofit is fetched here on each call, after the factory has been created.
        return provideRemoteSettingUserInfoDataSource(module, retrofitProvider.get());
    }
}
