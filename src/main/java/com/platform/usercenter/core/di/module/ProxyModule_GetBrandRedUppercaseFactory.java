/*
 * Lets Dagger obtain the "red_upper_case" brand String: get() pulls a BasicParams from
 * paramsProvider on each call and hands it to ProxyModule.getBrandRedUppercase.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_GetBrandRedUppercaseFactory implements Factory<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandRedUppercaseFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ProxyModule_GetBrandRedUppercaseFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandRedUppercaseFactory(module, paramsProvider);
  }

  public static String getBrandRedUppercase(ProxyModule instance, BasicParams basicParams) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing uppercase brand fails at resolution.
    return Preconditions.checkNotNullFromProvides(instance.getBrandRedUppercase(basicParams));
  }

  @Override
  public String get() {
    return getBrandRedUppercase(module, paramsProvider.get());
  }
}
