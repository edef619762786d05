/*
 * Lets Dagger obtain the "orange_lower_case" brand String: get() resolves a BasicParams from
 * paramsProvider and passes it to ProxyModule.getBrandOrange.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_GetBrandOrangeFactory implements Factory<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandOrangeFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_GetBrandOrangeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandOrangeFactory(module, paramsProvider);
  }

  public static String getBrandOrange(ProxyModule instance, BasicParams basicParams) {
    // A null brand string is rejected with a NullPointerException here, because String bindings
    // from a provides method may not be null.
    return Preconditions.checkNotNullFromProvides(instance.getBrandOrange(basicParams));
  }

  @Override
  public String get() {
    return getBrandOrange(module, paramsProvider.get());
  }
}
