/*
 * Supplies the "is_pad" flag to Dagger by delegating to the module, which checks the device type
 * against the application context.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ProxyModule_ProviderIsPadFactory implements Factory<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProviderIsPadFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProviderIsPadFactory create(ProxyModule module) {
    return new ProxyModule_ProviderIsPadFactory(module);
  }

  public static boolean providerIsPad(ProxyModule instance) {
    // Returns a primitive boolean, so no null check applies; get() boxes the result.
    return instance.providerIsPad();
  }

  @Override
  public Boolean get() {
    return providerIsPad(module);
  }
}
