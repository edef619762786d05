/*
 * Wraps ProxyModule.provideAccountProvider as a Dagger Factory. Each get() delegates to the held
 * module, which returns the looked-up provider or an EmptyAccountProvider.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProxyModule_ProvideAccountProviderFactory implements Factory<IAccountProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideAccountProviderFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideAccountProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideAccountProviderFactory(module);
  }

  public static IAccountProvider provideAccountProvider(ProxyModule instance) {
    // The not-null check guards against the component lookup returning null, because only a thrown
    // exception triggers the module's empty fallback.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider());
  }

  @Override
  public IAccountProvider get() {
    return provideAccountProvider(module);
  }
}
