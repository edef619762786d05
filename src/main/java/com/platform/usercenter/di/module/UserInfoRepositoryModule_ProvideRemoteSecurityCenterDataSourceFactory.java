/*
 * Produces a RemoteSecurityCenterDataSource on demand. The factory keeps the module and a Retrofit
 * provider, resolves Retrofit only inside get(), and delegates to the static method. The static
 * method calls the module and checks the result for null before returning it.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory implements Factory<RemoteSecurityCenterDataSource> {
    private final UserInfoRepositoryModule module;

    /**
     * Held as a Provider rather than a Retrofit, so Retrofit is resolved at each get() and not
     * when the factory is built.
     */
    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory create(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteSecurityCenterDataSource provideRemoteSecurityCenterDataSource(UserInfoRepositoryModule instance,
                                                                                           Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteSecurityCenterDataSource(retrofit));
    }

    @Override
    public RemoteSecurityCenterDataSource get() {
        // Each call runs the module method again, so any caching has to come from the component.
        return provideRemoteSecurityCenterDataSource(module, retrofitProvider.get());
    }
}
