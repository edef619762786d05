/*
 * Wires the refresh-token data layer. It provides a remote RefreshTokenDataSource built on a
 * Retrofit-created RefreshTokenApi, and binds the IRefreshTokenRepository interface to
 * RefreshTokenRepository through the included abstract module.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.api.RefreshTokenApi;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module(includes = DiffRepositoryModule.BaseRepositoryModuleBinds.class)
public class DiffRepositoryModule {
    @Provides
    @Remote
    RefreshTokenDataSource provideRefreshTokenDataSource(Retrofit retrofit) {
        return new RefreshTokenDataSource(retrofit.create(RefreshTokenApi.class));
    }

    @Module
    abstract static class BaseRepositoryModuleBinds {
        @Binds
        abstract IRefreshTokenRepository bindRefreshTokenRepository(RefreshTokenRepository repository);
    }
}
