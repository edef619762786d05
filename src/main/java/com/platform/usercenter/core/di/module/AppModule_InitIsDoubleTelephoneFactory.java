/*
 * Factory exposing AppModule.initIsDoubleTelephone as an Integer binding, with the context taken
 * from its provider on every request.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_InitIsDoubleTelephoneFactory implements Factory<Integer> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_InitIsDoubleTelephoneFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_InitIsDoubleTelephoneFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_InitIsDoubleTelephoneFactory(module, contextProvider);
  }

  // A primitive int cannot be null, so unlike the object-returning factories no null check is
  // applied.
  public static int initIsDoubleTelephone(AppModule instance, Context context) {
    return instance.initIsDoubleTelephone(context);
  }

  @Override
  public Integer get() {
    // The int is autoboxed to satisfy Factory<Integer>.
    return initIsDoubleTelephone(module, contextProvider.get());
  }
}
