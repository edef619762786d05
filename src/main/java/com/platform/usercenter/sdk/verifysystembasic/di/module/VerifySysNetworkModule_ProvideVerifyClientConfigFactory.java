/*
 * Exposes VerifySysNetworkModule.provideVerifyClientConfig as a Factory with no dependencies.
 * get() calls the static provideVerifyClientConfig, which invokes the module method and throws if
 * it returns null.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class VerifySysNetworkModule_ProvideVerifyClientConfigFactory
    implements Factory<VerifyClientConfig> {
  private final VerifySysNetworkModule module;

  public VerifySysNetworkModule_ProvideVerifyClientConfigFactory(VerifySysNetworkModule module) {
    this.module = module;
  }

  @Override
  public VerifyClientConfig get() {
    return provideVerifyClientConfig(module);
  }

  public static VerifySysNetworkModule_ProvideVerifyClientConfigFactory create(
      VerifySysNetworkModule module) {
    return new VerifySysNetworkModule_ProvideVerifyClientConfigFactory(module);
  }

  public static VerifyClientConfig provideVerifyClientConfig(VerifySysNetworkModule instance) {
    // This class keeps no copy of the config, so whether the same config comes back on each call
    // depends only on the module method.
    return Preconditions.checkNotNullFromProvides(instance.provideVerifyClientConfig());
  }
}
