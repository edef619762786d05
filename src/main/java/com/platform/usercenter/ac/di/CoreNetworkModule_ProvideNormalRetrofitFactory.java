/*
 * Dagger factory for the Retrofit instance. Each get() takes a NetworkModule.Builder from the
 * injected provider and passes it to CoreNetworkModule.provideNormalRetrofit, which must not
 * return null. The component supplies a memoized builder provider, so the Retrofit is built from
 * the same builder the builder factory produced.
 */
package com.platform.usercenter.ac.di;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class CoreNetworkModule_ProvideNormalRetrofitFactory implements Factory<Retrofit> {
  private final CoreNetworkModule module;

  /**
   * It is held as a Provider rather than a value so the builder is resolved lazily, only when
   * get() runs.
   */
  private final Provider<NetworkModule.Builder> builderProvider;

  public CoreNetworkModule_ProvideNormalRetrofitFactory(CoreNetworkModule module,
      Provider<NetworkModule.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static CoreNetworkModule_ProvideNormalRetrofitFactory create(CoreNetworkModule module,
      Provider<NetworkModule.Builder> builderProvider) {
    return new CoreNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(CoreNetworkModule instance, NetworkModule.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit(builder));
  }
}
