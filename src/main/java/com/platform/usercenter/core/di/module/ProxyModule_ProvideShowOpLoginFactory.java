/*
 * Supplies the "show_op_login" flag to Dagger: each get() resolves a BasicParams from
 * paramsProvider and returns the module's getShowOpLogin value for it.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideShowOpLoginFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideShowOpLoginFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideShowOpLoginFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideShowOpLoginFactory(module, paramsProvider);
  }

  public static boolean provideShowOpLogin(ProxyModule instance, BasicParams params) {
    // The boolean is passed through without a null check, since a primitive cannot be null; get()
    // boxes it into a Boolean.
    return instance.provideShowOpLogin(params);
  }

  @Override
  public Boolean get() {
    return provideShowOpLogin(module, paramsProvider.get());
  }
}
