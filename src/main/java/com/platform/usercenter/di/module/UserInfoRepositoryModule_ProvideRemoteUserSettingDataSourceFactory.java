/*
 * Supplies a RemoteUserSettingDataSource to the graph. The factory stores the module and a
 * Retrofit provider, and get() resolves Retrofit and hands it to the module's
 * provideRemoteUserSettingDataSource. The result passes a null check before it reaches the caller.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory implements Factory<RemoteUserSettingDataSource> {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory create(UserInfoRepositoryModule module,
            Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Takes the module as an explicit argument, so the call needs no factory instance, only a
     * Retrofit supplied by the caller.
     */
    public static RemoteUserSettingDataSource provideRemoteUserSettingDataSource(UserInfoRepositoryModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteUserSettingDataSource(retrofit));
    }

    @Override
    public RemoteUserSettingDataSource get() {
        return provideRemoteUserSettingDataSource(module, retrofitProvider.get());
    }
}
