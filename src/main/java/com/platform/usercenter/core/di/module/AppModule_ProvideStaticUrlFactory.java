/*
 * Factory that reads the static URL from HtClient's configuration through
 * AppModule.provideStaticUrl.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideStaticUrlFactory implements Factory<String> {

  private final AppModule module;

  public AppModule_ProvideStaticUrlFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideStaticUrlFactory create(AppModule module) {
    return new AppModule_ProvideStaticUrlFactory(module);
  }

  public static String provideStaticUrl(AppModule instance) {
    // A null URL from the configuration makes this throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStaticUrl());
  }

  @Override
  public String get() {
    // Queries the configuration again on each call.
    return provideStaticUrl(module);
  }
}
