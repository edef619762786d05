/*
 * Supplies the module's TrustManagerFactory, which may be null as the @Nullable marks declare; no
 * Preconditions check runs here, so a null return reaches consumers unchanged.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import androidx.annotation.Nullable;

import javax.net.ssl.TrustManagerFactory;

@DaggerGenerated
public final class VerifyNetworkConfigModule_ProvideTrustManagerFactoryFactory
    implements Factory<TrustManagerFactory> {
  private final VerifyNetworkConfigModule module;

  public VerifyNetworkConfigModule_ProvideTrustManagerFactoryFactory(
      VerifyNetworkConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public TrustManagerFactory get() {
    // Each call goes back to the module; this class holds nothing but the module reference.
    return provideTrustManagerFactory(module);
  }

  public static VerifyNetworkConfigModule_ProvideTrustManagerFactoryFactory create(
      VerifyNetworkConfigModule module) {
    return new VerifyNetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
  }

  @Nullable
  public static TrustManagerFactory provideTrustManagerFactory(
      VerifyNetworkConfigModule instance) {
    return instance.provideTrustManagerFactory();
  }
}
