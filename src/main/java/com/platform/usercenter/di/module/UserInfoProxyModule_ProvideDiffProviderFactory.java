/*
 * Produces the diff provider by calling UserInfoProxyModule.provideDiffProvider on the held module
 * on each get(), with no caching.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.diff.api.IDiffProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Factory for UserInfoProxyModule.provideDiffProvider */
@DaggerGenerated
public final class UserInfoProxyModule_ProvideDiffProviderFactory
    implements Factory<IDiffProvider> {
  private final UserInfoProxyModule module;

  public UserInfoProxyModule_ProvideDiffProviderFactory(UserInfoProxyModule module) {
    this.module = module;
  }

  @Override
  public IDiffProvider get() {
    return provideDiffProvider(module);
  }

  public static UserInfoProxyModule_ProvideDiffProviderFactory create(
      UserInfoProxyModule module) {
    return new UserInfoProxyModule_ProvideDiffProviderFactory(module);
  }

  public static IDiffProvider provideDiffProvider(UserInfoProxyModule instance) {
    // A failed lookup surfaces as the module's RuntimeException before this point, and a null
    // result is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDiffProvider());
  }
}
