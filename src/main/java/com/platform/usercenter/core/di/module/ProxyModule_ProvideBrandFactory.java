/*
 * Supplies the "brand" String to Dagger: get() resolves a BasicParams from paramsProvider, and the
 * module returns its brand.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideBrandFactory implements Factory<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideBrandFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideBrandFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideBrandFactory(module, paramsProvider);
  }

  public static String provideBrand(ProxyModule instance, BasicParams params) {
    // A null brand is turned into a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBrand(params));
  }

  @Override
  public String get() {
    return provideBrand(module, paramsProvider.get());
  }
}
