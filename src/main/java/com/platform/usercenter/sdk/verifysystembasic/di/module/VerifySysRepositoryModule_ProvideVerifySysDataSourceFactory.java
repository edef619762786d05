/*
 * Builds a RemoteVerifySysBasicDataSource from a Retrofit. get() obtains a Retrofit from
 * retrofitProvider and passes it, with the repository module, to the static
 * provideVerifySysDataSource. That method calls the module and throws if the module returns null.
 * The Retrofit type matches what VerifySysNetworkModule_ProvideNormalRetrofitFactory produces.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory
    implements Factory<RemoteVerifySysBasicDataSource> {
  private final VerifySysRepositoryModule module;

  /**
   * The Retrofit is held as a Provider, so it is fetched at each get() rather than when this
   * factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory(
      VerifySysRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteVerifySysBasicDataSource get() {
    // Nothing is cached here; each call fetches a Retrofit and builds a new data source.
    return provideVerifySysDataSource(module, retrofitProvider.get());
  }

  public static VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory create(
      VerifySysRepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory(module, retrofitProvider);
  }

  public static RemoteVerifySysBasicDataSource provideVerifySysDataSource(
      VerifySysRepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideVerifySysDataSource(retrofit));
  }
}
