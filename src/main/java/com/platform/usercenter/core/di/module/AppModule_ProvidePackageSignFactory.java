/*
 * Factory that computes the package signature digest from a context and a package name, each taken
 * from its own provider.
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
public final class AppModule_ProvidePackageSignFactory implements Factory<String> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  // Supplies the package name whose signature is computed; AppModule declares it as the
  // package_name binding.
  private final Provider<String> pkgProvider;

  public AppModule_ProvidePackageSignFactory(AppModule module, Provider<Context> contextProvider,
      Provider<String> pkgProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pkgProvider = pkgProvider;
  }

  public static AppModule_ProvidePackageSignFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<String> pkgProvider) {
    return new AppModule_ProvidePackageSignFactory(module, contextProvider, pkgProvider);
  }

  public static String providePackageSign(AppModule instance, Context context, String pkg) {
    // The argument order matches providePackageSign(context, name); a null digest from
    // ApkInfoHelper throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePackageSign(context, pkg));
  }

  @Override
  public String get() {
    // Both providers are queried on every call before the digest is recomputed.
    return providePackageSign(module, contextProvider.get(), pkgProvider.get());
  }
}
