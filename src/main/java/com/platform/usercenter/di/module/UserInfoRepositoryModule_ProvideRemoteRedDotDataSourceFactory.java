/*
 * Builds a RemoteRedDotDataSource for the Dagger graph. get() pulls a Retrofit from the stored
 * provider and hands it to the module's provideRemoteRedDotDataSource through the static method.
 * Callers that already hold a Retrofit can use that static method directly.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory implements Factory<RemoteRedDotDataSource> {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory create(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteRedDotDataSource provideRemoteRedDotDataSource(UserInfoRepositoryModule instance, Retrofit retrofit) {
        // If the module returns null, an exception is thrown here, so no caller receives a null
        // data source.
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteRedDotDataSource(retrofit));
    }

    @Override
    public RemoteRedDotDataSource get() {
        return provideRemoteRedDotDataSource(module, retrofitProvider.get());
    }
}
