/*
 * Supplies the "is_red" flag to Dagger: get() resolves a BasicParams from paramsProvider and
 * returns the module's isRed value for it.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideIsRedFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsRedFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideIsRedFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsRedFactory(module, paramsProvider);
  }

  public static boolean provideIsRed(ProxyModule instance, BasicParams params) {
    // Returns a primitive boolean, so no null check applies; get() boxes it into a Boolean for the
    // Factory interface.
    return instance.provideIsRed(params);
  }

  @Override
  public Boolean get() {
    return provideIsRed(module, paramsProvider.get());
  }
}
