/*
 * Factory that yields the screen height in pixels from a DisplayMetrics supplied by its provider.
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
public final class AppModule_ProvideHeightFactory implements Factory<Integer> {

  private final AppModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public AppModule_ProvideHeightFactory(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  public static AppModule_ProvideHeightFactory create(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new AppModule_ProvideHeightFactory(module, metricProvider);
  }

  // Delegates to AppModule.provideHeight, which reads heightPixels; there is no null check because
  // the result is a primitive.
  public static int provideHeight(AppModule instance, DisplayMetrics metric) {
    return instance.provideHeight(metric);
  }

  @Override
  public Integer get() {
    // Metrics are obtained on each call; a null DisplayMetrics from the provider would throw
    // NullPointerException inside provideHeight.
    return provideHeight(module, metricProvider.get());
  }
}
