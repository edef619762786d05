/*
 * Dagger factory that supplies a NetworkModule.Builder by calling
 * CoreNetworkModule.provideNetworkModule. DaggerNetworkComponent wraps it in DoubleCheck, so one
 * component creates the builder at most once.
 */
package com.platform.usercenter.ac.di;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class CoreNetworkModule_ProvideNetworkModuleFactory implements Factory<NetworkModule.Builder> {
  private final CoreNetworkModule module;

  public CoreNetworkModule_ProvideNetworkModuleFactory(CoreNetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkModule.Builder get() {
    return provideNetworkModule(module);
  }

  public static CoreNetworkModule_ProvideNetworkModuleFactory create(CoreNetworkModule module) {
    return new CoreNetworkModule_ProvideNetworkModuleFactory(module);
  }

  /**
   * This is static so the component can call the module method without a factory instance.
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static NetworkModule.Builder provideNetworkModule(CoreNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule());
  }
}
