/*
 * Supplies the "phone_setting_area" String to Dagger: get() resolves a BasicParams from
 * paramsProvider, and the module returns its current area.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideUserAreaFactory implements Factory<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideUserAreaFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_ProvideUserAreaFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideUserAreaFactory(module, paramsProvider);
  }

  public static String provideUserArea(ProxyModule instance, BasicParams params) {
    // If getCurrentArea returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserArea(params));
  }

  @Override
  public String get() {
    return provideUserArea(module, paramsProvider.get());
  }
}
