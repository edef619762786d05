/*
 * Hands AppModule's debug flag to the graph; get() boxes the primitive boolean from provideDebug
 * into a Boolean, and no null check is needed because a primitive can never be null.
 */
package com.platform.usercenter.verify.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AppModule_ProvideDebugFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideDebugFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideDebug(module);
  }

  public static AppModule_ProvideDebugFactory create(AppModule module) {
    return new AppModule_ProvideDebugFactory(module);
  }

  public static boolean provideDebug(AppModule instance) {
    return instance.provideDebug();
  }
}
