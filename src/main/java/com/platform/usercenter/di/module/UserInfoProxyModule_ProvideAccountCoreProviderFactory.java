/*
 * Produces the account core provider by calling UserInfoProxyModule.provideAccountCoreProvider on
 * the held module each time get() is called, with no caching.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Factory for UserInfoProxyModule.provideAccountCoreProvider */
@DaggerGenerated
public final class UserInfoProxyModule_ProvideAccountCoreProviderFactory
    implements Factory<IAccountCoreProvider> {
  /**
   * Module whose provideAccountCoreProvider runs on every get(), so each call repeats the registry
   * lookup.
   */
  private final UserInfoProxyModule module;

  public UserInfoProxyModule_ProvideAccountCoreProviderFactory(UserInfoProxyModule module) {
    this.module = module;
  }

  @Override
  public IAccountCoreProvider get() {
    return provideAccountCoreProvider(module);
  }

  public static UserInfoProxyModule_ProvideAccountCoreProviderFactory create(
      UserInfoProxyModule module) {
    return new UserInfoProxyModule_ProvideAccountCoreProviderFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides wraps the module result; the module itself either returns the looked-up
   * provider or throws.
   */
  public static IAccountCoreProvider provideAccountCoreProvider(UserInfoProxyModule instance) {
    // checkNotNullFromProvides turns a null return into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountCoreProvider());
  }
}
