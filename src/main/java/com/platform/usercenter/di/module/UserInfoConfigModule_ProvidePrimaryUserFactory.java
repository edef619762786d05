/*
 * Supplies the primary_user flag by asking the stored UserInfoConfigModule, using a Context
 * resolved from its provider.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoConfigModule_ProvidePrimaryUserFactory implements Factory<Boolean> {
  private final UserInfoConfigModule module;

  private final Provider<Context> contextProvider;

  public UserInfoConfigModule_ProvidePrimaryUserFactory(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The module returns a primitive boolean, which is boxed here to satisfy Factory<Boolean>.
    return providePrimaryUser(module, contextProvider.get());
  }

  public static UserInfoConfigModule_ProvidePrimaryUserFactory create(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    return new UserInfoConfigModule_ProvidePrimaryUserFactory(module, contextProvider);
  }

  public static boolean providePrimaryUser(UserInfoConfigModule instance, Context context) {
    // No null check is applied, since a primitive result cannot be null.
    return instance.providePrimaryUser(context);
  }
}
