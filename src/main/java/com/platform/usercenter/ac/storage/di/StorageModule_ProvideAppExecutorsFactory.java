/*
 * Supplies AppExecutors by calling StorageModule.provideAppExecutors on every get, with no caching
 * of its own.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StorageModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final StorageModule module;

  public StorageModule_ProvideAppExecutorsFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }

  public static StorageModule_ProvideAppExecutorsFactory create(StorageModule module) {
    return new StorageModule_ProvideAppExecutorsFactory(module);
  }

  /**
   * A null from the module fails right here with a NullPointerException, not later where the
   * executors are used.
   */
  public static AppExecutors provideAppExecutors(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
  }
}
