/*
 * Supplies the Android Context held by AppModule to the dependency graph; get() and the static
 * provideContext both end in the module's provideContext call, and a null result raises a
 * NullPointerException instead of reaching a consumer.
 */
package com.platform.usercenter.verify.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call asks the module again, since this factory keeps only the module reference and
    // caches nothing.
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
