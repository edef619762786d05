/*
 * Wraps ProxyModule.provideUpwardProvider as a Dagger Factory. Each get() delegates to the module,
 * which falls back to an EmptyUpwardProvider when the lookup throws.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.components.provider.IUpwardProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProxyModule_ProvideUpwardProviderFactory implements Factory<IUpwardProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideUpwardProviderFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideUpwardProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideUpwardProviderFactory(module);
  }

  public static IUpwardProvider provideUpwardProvider(ProxyModule instance) {
    // The not-null check covers a lookup that returns null without throwing, a case the module's
    // fallback does not handle.
    return Preconditions.checkNotNullFromProvides(instance.provideUpwardProvider());
  }

  @Override
  public IUpwardProvider get() {
    return provideUpwardProvider(module);
  }
}
