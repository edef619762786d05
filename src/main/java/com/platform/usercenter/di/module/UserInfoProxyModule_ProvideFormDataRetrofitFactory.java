/*
 * Backs the @UserInfoFormDataRetrofit binding: each get() reads the base Retrofit from its
 * provider and hands it to UserInfoProxyModule.provideFormDataRetrofit, which copies it through
 * newBuilder and swaps in a new OkHttpClient.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** Factory for UserInfoProxyModule.provideFormDataRetrofit */
@DaggerGenerated
public final class UserInfoProxyModule_ProvideFormDataRetrofitFactory
    implements Factory<Retrofit> {
  private final UserInfoProxyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserInfoProxyModule_ProvideFormDataRetrofitFactory(
      UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    // The base Retrofit is fetched on every call and the module builds a new client and Retrofit
    // each time, so nothing is cached here.
    return provideFormDataRetrofit(module, retrofitProvider.get());
  }

  public static UserInfoProxyModule_ProvideFormDataRetrofitFactory create(
      UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
    return new UserInfoProxyModule_ProvideFormDataRetrofitFactory(module, retrofitProvider);
  }

  public static Retrofit provideFormDataRetrofit(
      UserInfoProxyModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideFormDataRetrofit(retrofit));
  }
}
