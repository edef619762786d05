/*
 * Supplies a RemoteLoginSecurityDataSource to the Dagger graph. It takes a Retrofit from its
 * provider and passes it to UserInfoRepositoryModule.provideRemoteLoginSecurityDataSource. Both
 * the instance route (create, then get) and the static method end in the same call, so the result
 * check is written once.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory implements Factory<RemoteLoginSecurityDataSource> {
    private final UserInfoRepositoryModule module;

    /**
     * The provider is not resolved when the factory is built, so creating this factory does not
     * create Retrofit.
     */
    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory create(UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteLoginSecurityDataSource provideRemoteLoginSecurityDataSource(UserInfoRepositoryModule instance, Retrofit retrofit) {
        // Preconditions.checkNotNullFromProvides rejects a null from the module method, because a provider method must
        // not return null unless it is marked nullable.
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteLoginSecurityDataSource(retrofit));
    }

    @Override
    public RemoteLoginSecurityDataSource get() {
        // Asks the provider for a Retrofit on every call. Whether callers share one Retrofit
        // depends on how that binding is scoped.
        return provideRemoteLoginSecurityDataSource(module, retrofitProvider.get());
    }
}
