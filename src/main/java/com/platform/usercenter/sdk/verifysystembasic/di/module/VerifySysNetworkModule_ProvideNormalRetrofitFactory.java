/*
 * Turns a NetworkModule.Builder into a Retrofit through
 * VerifySysNetworkModule.provideNormalRetrofit. get() pulls a builder from builderProvider and
 * passes it, with the module, to the static method. That method throws on a null result instead of
 * returning it.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class VerifySysNetworkModule_ProvideNormalRetrofitFactory
    implements Factory<Retrofit> {
  private final VerifySysNetworkModule module;

  private final Provider<NetworkModule.Builder> builderProvider;

  public VerifySysNetworkModule_ProvideNormalRetrofitFactory(
      VerifySysNetworkModule module, Provider<NetworkModule.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // The builder type matches what VerifySysNetworkModule_ProvideNetworkModuleFactory yields.
    // When the two are wired together, one get() here runs the steps in order: interceptor, then
    // builder, then Retrofit.
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNormalRetrofitFactory create(
      VerifySysNetworkModule module, Provider<NetworkModule.Builder> builderProvider) {
    return new VerifySysNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(VerifySysNetworkModule instance,
      NetworkModule.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit(builder));
  }
}
