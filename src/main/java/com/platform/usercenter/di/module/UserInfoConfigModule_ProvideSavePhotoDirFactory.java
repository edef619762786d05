/*
 * Supplies the save_photo_dir Uri by resolving a Context and asking the stored
 * UserInfoConfigModule for it. Each get() repeats the module call, which creates the images folder
 * if it is missing.
 */
package com.platform.usercenter.di.module;

import dagger.internal.DaggerGenerated;

import android.content.Context;
import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class UserInfoConfigModule_ProvideSavePhotoDirFactory implements Factory<Uri> {
  private final UserInfoConfigModule module;

  /**
   * A Context is the only input, because the module derives both the file location and the
   * provider authority from it.
   */
  private final Provider<Context> contextProvider;

  public UserInfoConfigModule_ProvideSavePhotoDirFactory(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Uri get() {
    return provideSavePhotoDir(module, contextProvider.get());
  }

  public static UserInfoConfigModule_ProvideSavePhotoDirFactory create(UserInfoConfigModule module,
      Provider<Context> contextProvider) {
    return new UserInfoConfigModule_ProvideSavePhotoDirFactory(module, contextProvider);
  }

  /**
   * The module returns a content Uri on API 24 and above, and a file Uri below that. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static Uri provideSavePhotoDir(UserInfoConfigModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSavePhotoDir(context));
  }
}
