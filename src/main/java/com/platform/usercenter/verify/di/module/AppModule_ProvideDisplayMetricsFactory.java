/*
 * Supplies the module's DisplayMetrics through get() or the static provideDisplayMetrics; a null
 * from the module ends in a NullPointerException rather than reaching any binding that depends on
 * DisplayMetrics.
 */
package com.platform.usercenter.verify.di.module;

import android.util.DisplayMetrics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final AppModule module;

  public AppModule_ProvideDisplayMetricsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DisplayMetrics get() {
    // The module is asked anew on every call; this class keeps no DisplayMetrics of its own.
    return provideDisplayMetrics(module);
  }

  public static AppModule_ProvideDisplayMetricsFactory create(AppModule module) {
    return new AppModule_ProvideDisplayMetricsFactory(module);
  }

  /**
   * The module's DisplayMetrics passes through Preconditions.checkNotNullFromProvides before being returned.
   */
  public static DisplayMetrics provideDisplayMetrics(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDisplayMetrics());
  }
}
