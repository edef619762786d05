/*
 * Wraps ProxyModule.provideDiffProvider as a Dagger Factory. Each get() delegates to the module,
 * which throws a RuntimeException when the diff component cannot be looked up.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.diff.api.IDiffProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProxyModule_ProvideDiffProviderFactory implements Factory<IDiffProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideDiffProviderFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideDiffProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideDiffProviderFactory(module);
  }

  public static IDiffProvider provideDiffProvider(ProxyModule instance) {
    // A lookup that returns null without throwing is caught here instead, by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideDiffProvider());
  }

  @Override
  public IDiffProvider get() {
    return provideDiffProvider(module);
  }
}
