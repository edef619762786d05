/*
 * Exposes the HostnameVerifier created by VerifyNetworkConfigModule; the instance comes straight
 * from the module's provideHostnameVerifier, and a null return fails with a NullPointerException
 * instead of passing into network setup.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

@DaggerGenerated
public final class VerifyNetworkConfigModule_ProvideHostnameVerifierFactory
    implements Factory<HostnameVerifier> {
  private final VerifyNetworkConfigModule module;

  public VerifyNetworkConfigModule_ProvideHostnameVerifierFactory(
      VerifyNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    // The verifier is fetched from the module on every call, since this factory holds only the
    // module reference and keeps no instance.
    return provideHostnameVerifier(module);
  }

  public static VerifyNetworkConfigModule_ProvideHostnameVerifierFactory create(
      VerifyNetworkConfigModule module) {
    return new VerifyNetworkConfigModule_ProvideHostnameVerifierFactory(module);
  }

  public static HostnameVerifier provideHostnameVerifier(VerifyNetworkConfigModule instance) {
    // The module's verifier passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideHostnameVerifier());
  }
}
