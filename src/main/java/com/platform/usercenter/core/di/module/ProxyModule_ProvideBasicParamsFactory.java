/*
 * Produces BasicParams for Dagger in two steps: get() first resolves an IDiffProvider through
 * providerProvider, then asks the module to read BasicParams from it. A failure in the diff lookup
 * therefore surfaces from this get() call.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.data.BasicParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ProxyModule_ProvideBasicParamsFactory implements Factory<BasicParams> {
  private final ProxyModule module;

  private final Provider<IDiffProvider> providerProvider;

  public ProxyModule_ProvideBasicParamsFactory(ProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ProxyModule_ProvideBasicParamsFactory create(ProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    return new ProxyModule_ProvideBasicParamsFactory(module, providerProvider);
  }

  public static BasicParams provideBasicParams(ProxyModule instance, IDiffProvider diffProvider) {
    // checkNotNullFromProvides throws a NullPointerException if getBasicParams returns null, which
    // stops every brand and flag binding that depends on it.
    return Preconditions.checkNotNullFromProvides(instance.provideBasicParams(diffProvider));
  }

  @Override
  public BasicParams get() {
    return provideBasicParams(module, providerProvider.get());
  }
}
