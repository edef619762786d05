/*
 * Supplies the "western_europe" flag to Dagger: get() resolves a BasicParams from paramsProvider
 * and returns the module's getWestEurope value for it.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideWestEuropeFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideWestEuropeFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideWestEuropeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideWestEuropeFactory(module, paramsProvider);
  }

  public static boolean provideWestEurope(ProxyModule instance, BasicParams params) {
    // Returns a primitive boolean, so no null check applies; get() boxes it into a Boolean for the
    // Factory interface.
    return instance.provideWestEurope(params);
  }

  @Override
  public Boolean get() {
    return provideWestEurope(module, paramsProvider.get());
  }
}
