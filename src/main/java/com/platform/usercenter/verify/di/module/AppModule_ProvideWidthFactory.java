/*
 * Derives an int width from a DisplayMetrics: get() obtains metrics from metricProvider, hands
 * them to AppModule.provideWidth, and boxes the returned int into an Integer.
 */
package com.platform.usercenter.verify.di.module;

import android.util.DisplayMetrics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModule_ProvideWidthFactory implements Factory<Integer> {
  private final AppModule module;

  /**
   * Asked again on each get(), so a width is always computed from the metrics the provider returns
   * at call time.
   */
  private final Provider<DisplayMetrics> metricProvider;

  public AppModule_ProvideWidthFactory(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  @Override
  public Integer get() {
    return provideWidth(module, metricProvider.get());
  }

  public static AppModule_ProvideWidthFactory create(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new AppModule_ProvideWidthFactory(module, metricProvider);
  }

  public static int provideWidth(AppModule instance, DisplayMetrics metrics) {
    return instance.provideWidth(metrics);
  }
}
