/*
 * Factory that yields the screen width in pixels from a DisplayMetrics supplied by its provider.
 */
package com.platform.usercenter.core.di.module;

import android.util.DisplayMetrics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideWidthFactory implements Factory<Integer> {

  private final AppModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public AppModule_ProvideWidthFactory(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  public static AppModule_ProvideWidthFactory create(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new AppModule_ProvideWidthFactory(module, metricProvider);
  }

  public static int provideWidth(AppModule instance, DisplayMetrics metric) {
    // Delegates to AppModule.provideWidth, which reads widthPixels; as a primitive the result is
    // never null-checked.
    return instance.provideWidth(metric);
  }

  @Override
  public Integer get() {
    // New metrics are requested on each call, so the width follows the display state at that time.
    return provideWidth(module, metricProvider.get());
  }
}
