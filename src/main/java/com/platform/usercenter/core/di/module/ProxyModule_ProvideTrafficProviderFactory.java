/*
 * Wraps ProxyModule.provideTrafficProvider as a Dagger Factory. Each get() delegates to the
 * module, which falls back to an EmptyTrafficProvider when the lookup throws.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.account.third.api.ITrafficProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProxyModule_ProvideTrafficProviderFactory implements Factory<ITrafficProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideTrafficProviderFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideTrafficProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideTrafficProviderFactory(module);
  }

  public static ITrafficProvider provideTrafficProvider(ProxyModule instance) {
    // The not-null check covers a lookup that returns null without throwing, a case the module's
    // fallback does not handle.
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficProvider());
  }

  @Override
  public ITrafficProvider get() {
    return provideTrafficProvider(module);
  }
}
