/*
 * Supplies the "is_orange" flag to Dagger: each get() resolves a BasicParams from paramsProvider
 * and returns the module's isOrange value for it.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideIsOrangeFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsOrangeFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideIsOrangeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsOrangeFactory(module, paramsProvider);
  }

  public static boolean provideIsOrange(ProxyModule instance, BasicParams params) {
    // A primitive boolean cannot be null, so unlike the String factories there is no
    // checkNotNullFromProvides call; get() boxes the result.
    return instance.provideIsOrange(params);
  }

  @Override
  public Boolean get() {
    return provideIsOrange(module, paramsProvider.get());
  }
}
