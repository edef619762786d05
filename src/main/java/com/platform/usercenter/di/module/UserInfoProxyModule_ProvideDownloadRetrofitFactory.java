/*
 * Backs the @UserInfoDownloadRetrofit binding: each get() first pulls the base Retrofit from its
 * provider, then passes it to UserInfoProxyModule.provideDownloadRetrofit, which builds a new
 * Retrofit with its own OkHttpClient.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** Factory for UserInfoProxyModule.provideDownloadRetrofit */
@DaggerGenerated
public final class UserInfoProxyModule_ProvideDownloadRetrofitFactory
    implements Factory<Retrofit> {
  private final UserInfoProxyModule module;

  /**
   * Supplies the unqualified base Retrofit, which is read anew on each get(), so no instance is
   * kept here.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UserInfoProxyModule_ProvideDownloadRetrofitFactory(
      UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    // Each call builds a new OkHttpClient and Retrofit, so callers that need one shared instance
    // must hold it themselves.
    return provideDownloadRetrofit(module, retrofitProvider.get());
  }

  public static UserInfoProxyModule_ProvideDownloadRetrofitFactory create(
      UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
    return new UserInfoProxyModule_ProvideDownloadRetrofitFactory(module, retrofitProvider);
  }

  public static Retrofit provideDownloadRetrofit(
      UserInfoProxyModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadRetrofit(retrofit));
  }
}
