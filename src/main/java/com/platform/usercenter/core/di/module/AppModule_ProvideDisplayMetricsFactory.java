/*
 * Factory producing DisplayMetrics by calling AppModule.provideDisplayMetrics with a context from
 * its provider.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDisplayMetricsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideDisplayMetricsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDisplayMetricsFactory(module, contextProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(AppModule instance, Context context) {
    // Each call builds a fresh DisplayMetrics filled from the default display, so two calls can
    // differ if the display changed in between; a null result would throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDisplayMetrics(context));
  }

  @Override
  public DisplayMetrics get() {
    // The width and height factories consume DisplayMetrics through providers of this type.
    return provideDisplayMetrics(module, contextProvider.get());
  }
}
