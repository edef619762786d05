/*
 * Supplies the device_id string by resolving a Context through its provider and asking the stored
 * UserInfoConfigModule for the client id.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoConfigModule_ProvideDeviceIdFactory implements Factory<String> {
  private final UserInfoConfigModule module;

  /**
   * Resolved lazily, so constructing the factory does not need a Context yet.
   */
  private final Provider<Context> contextProvider;

  public UserInfoConfigModule_ProvideDeviceIdFactory(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The module's client id lookup runs again on each call, and this factory caches nothing
    // between calls.
    return provideDeviceId(module, contextProvider.get());
  }

  public static UserInfoConfigModule_ProvideDeviceIdFactory create(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    return new UserInfoConfigModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  /**
   * The module already turns null into an empty string. The result then passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static String provideDeviceId(UserInfoConfigModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceId(context));
  }
}
