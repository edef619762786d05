/*
 * Supplies a HostnameVerifier to Dagger's object graph from VerifySysNetworkConfigModule. get()
 * forwards to the static provideHostnameVerifier, which can also be called directly with a module
 * instance and needs no factory.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

/**
 * Factory to provide {@link HostnameVerifier}
 */
@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {
  /**
   * Fixed at construction, so every get() asks this same module instance.
   */
  private final VerifySysNetworkConfigModule module;

  public VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(VerifySysNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    return provideHostnameVerifier(module);
  }

  /**
   * Same as calling the constructor. The module argument is stored without any check.
   */
  public static VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory create(
      VerifySysNetworkConfigModule module) {
    return new VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(module);
  }

  public static HostnameVerifier provideHostnameVerifier(VerifySysNetworkConfigModule instance) {
    // Preconditions.checkNotNullFromProvides wraps the module result; the module method is still called on every get().
    return Preconditions.checkNotNullFromProvides(instance.provideHostnameVerifier());
  }
}
