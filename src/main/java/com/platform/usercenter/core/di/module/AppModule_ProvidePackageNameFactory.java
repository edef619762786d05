/*
 * Factory returning the app's package name through AppModule.providePackageName and a context from
 * its provider.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidePackageNameFactory implements Factory<String> {

  // Module instance whose providePackageName does the work.
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePackageNameFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvidePackageNameFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePackageNameFactory(module, contextProvider);
  }

  public static String providePackageName(AppModule instance, Context context) {
    // Throws NullPointerException if the package name is null.
    return Preconditions.checkNotNullFromProvides(instance.providePackageName(context));
  }

  @Override
  public String get() {
    // A context is resolved on each call, so the name comes from whatever context the provider
    // returns at that moment.
    return providePackageName(module, contextProvider.get());
  }
}
