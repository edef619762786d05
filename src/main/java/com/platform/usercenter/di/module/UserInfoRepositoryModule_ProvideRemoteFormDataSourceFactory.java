/*
 * Produces a RemoteFormDataSource: get() pulls a Retrofit from its provider and passes it to
 * UserInfoRepositoryModule.provideRemoteFormDataSource, which wraps a UserInfoOmojiApi proxy
 * created from that Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.repository.remote.RemoteFormDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** Factory for UserInfoRepositoryModule.provideRemoteFormDataSource */
@DaggerGenerated
public final class UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory
    implements Factory<RemoteFormDataSource> {

  private final UserInfoRepositoryModule module;

  private final Provider<Retrofit> formDataRetrofitProvider;

  public UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory(
      UserInfoRepositoryModule module, Provider<Retrofit> formDataRetrofitProvider) {
    this.module = module;
    this.formDataRetrofitProvider = formDataRetrofitProvider;
  }

  @Override
  public RemoteFormDataSource get() {
    // Each call fetches the Retrofit anew, and the form-data binding builds a new client on each
    // fetch, so two data sources from this factory do not share an OkHttpClient.
    return provideRemoteFormDataSource(module, formDataRetrofitProvider.get());
  }

  public static UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory create(
      UserInfoRepositoryModule module, Provider<Retrofit> formDataRetrofitProvider) {
    return new UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory(
        module, formDataRetrofitProvider);
  }

  /**
   * Static entry point so generated components can call the module directly; wraps the result with
   * Preconditions.checkNotNullFromProvides.
   */
  public static RemoteFormDataSource provideRemoteFormDataSource(
      UserInfoRepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteFormDataSource(retrofit));
  }
}
