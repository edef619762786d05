/*
 * Implements Dagger's Factory for the remote RefreshTokenDataSource. It stores the module and a
 * Retrofit provider. Each get() fetches a Retrofit instance and has the module wrap a newly
 * created RefreshTokenApi in a new data source.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory implements Factory<RefreshTokenDataSource> {
    private final DiffRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory(DiffRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RefreshTokenDataSource get() {
        // This factory does not cache, so every call builds a new API proxy and a new data source.
        return provideRefreshTokenDataSource(module, retrofitProvider.get());
    }

    public static DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory create(DiffRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory(module, retrofitProvider);
    }

    public static RefreshTokenDataSource provideRefreshTokenDataSource(DiffRepositoryModule instance, Retrofit retrofit) {
        // A null from the module becomes a NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenDataSource(retrofit));
    }
}
