/*
 * Supplies the package_name_md5 string. get() takes the package name from its provider and returns
 * the UserInfoConfigModule's HMAC signature of it. The factory holds no Context, and its only
 * input is that named string.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoConfigModule_ProvidePackageNameMd5Factory implements Factory<String> {
  private final UserInfoConfigModule module;

  /**
   * Supplies the string bound as package_name, which is passed unchecked to the module.
   */
  private final Provider<String> packageNameProvider;

  public UserInfoConfigModule_ProvidePackageNameMd5Factory(UserInfoConfigModule module,
      Provider<String> packageNameProvider) {
    this.module = module;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public String get() {
    // Signing runs again on every call.
    return providePackageNameMd5(module, packageNameProvider.get());
  }

  public static UserInfoConfigModule_ProvidePackageNameMd5Factory create(UserInfoConfigModule module,
      Provider<String> packageNameProvider) {
    return new UserInfoConfigModule_ProvidePackageNameMd5Factory(module, packageNameProvider);
  }

  /**
   * Returns the module's HMAC signature of the package name, passed through Preconditions.checkNotNullFromProvides.
   */
  public static String providePackageNameMd5(UserInfoConfigModule instance, String packageName) {
    return Preconditions.checkNotNullFromProvides(instance.providePackageNameMd5(packageName));
  }
}
