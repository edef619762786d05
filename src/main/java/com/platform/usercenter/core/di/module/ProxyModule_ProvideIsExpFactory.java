/*
 * Supplies the "is_exp" flag to Dagger: get() resolves a BasicParams from paramsProvider and
 * returns the module's isExp reading of it.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideIsExpFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsExpFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideIsExpFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsExpFactory(module, paramsProvider);
  }

  public static boolean provideIsExp(ProxyModule instance, BasicParams params) {
    // Returns a primitive boolean, so no not-null check is needed; get() boxes it into a Boolean
    // for the Factory interface.
    return instance.provideIsExp(params);
  }

  @Override
  public Boolean get() {
    return provideIsExp(module, paramsProvider.get());
  }
}
