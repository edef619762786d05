/*
 * Builds the account service by calling UserInfoProxyModule.provideAccountService on the held
 * module each time get() runs, with no caching.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Factory for UserInfoProxyModule.provideAccountService */
@DaggerGenerated
public final class UserInfoProxyModule_ProvideAccountServiceFactory
    implements Factory<IAccountProvider> {
  private final UserInfoProxyModule module;

  public UserInfoProxyModule_ProvideAccountServiceFactory(UserInfoProxyModule module) {
    this.module = module;
  }

  @Override
  public IAccountProvider get() {
    return provideAccountService(module);
  }

  public static UserInfoProxyModule_ProvideAccountServiceFactory create(
      UserInfoProxyModule module) {
    return new UserInfoProxyModule_ProvideAccountServiceFactory(module);
  }

  public static IAccountProvider provideAccountService(UserInfoProxyModule instance) {
    // Because the module falls back to EmptyAccountProvider when the lookup throws, this check
    // fails only if the registry returns null without throwing.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService());
  }
}
