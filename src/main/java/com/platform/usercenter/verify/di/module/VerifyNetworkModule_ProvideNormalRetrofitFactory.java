/*
 * Creates a Retrofit from a NetworkModule.Builder: get() takes a builder from builderProvider and
 * hands it to VerifyNetworkModule.provideNormalRetrofit, and a null Retrofit ends in a
 * NullPointerException.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class VerifyNetworkModule_ProvideNormalRetrofitFactory
    implements Factory<Retrofit> {
  private final VerifyNetworkModule module;

  /**
   * Queried on every get(), so unless the builder binding hands back the same builder, each
   * Retrofit is made from a freshly obtained one.
   */
  private final Provider<NetworkModule.Builder> builderProvider;

  public VerifyNetworkModule_ProvideNormalRetrofitFactory(VerifyNetworkModule module,
      Provider<NetworkModule.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // No Retrofit is kept here; repeated calls build or fetch a new one through the module each
    // time.
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static VerifyNetworkModule_ProvideNormalRetrofitFactory create(
      VerifyNetworkModule module, Provider<NetworkModule.Builder> builderProvider) {
    return new VerifyNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(
      VerifyNetworkModule instance, NetworkModule.Builder builder) {
    // The module's Retrofit passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideNormalRetrofit(builder));
  }
}
