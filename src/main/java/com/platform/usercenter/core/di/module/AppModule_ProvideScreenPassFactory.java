/*
 * Factory exposing AppModule.provideScreenPass as a Boolean, computed from ROM and Android version
 * checks.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideScreenPassFactory implements Factory<Boolean> {

  private final AppModule module;

  public AppModule_ProvideScreenPassFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideScreenPassFactory create(AppModule module) {
    return new AppModule_ProvideScreenPassFactory(module);
  }

  public static boolean provideScreenPass(AppModule instance) {
    return instance.provideScreenPass();
  }

  @Override
  public Boolean get() {
    // Re-evaluated and autoboxed on every call; there is no null check because the source is a
    // primitive.
    return provideScreenPass(module);
  }
}
