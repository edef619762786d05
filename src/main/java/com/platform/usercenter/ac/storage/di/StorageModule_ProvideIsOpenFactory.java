/*
 * Supplies the module's open flag as a boxed Boolean by calling StorageModule.provideIsOpen on
 * every get.
 */
package com.platform.usercenter.ac.storage.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class StorageModule_ProvideIsOpenFactory implements Factory<Boolean> {
  private final StorageModule module;

  public StorageModule_ProvideIsOpenFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsOpen(module);
  }

  public static StorageModule_ProvideIsOpenFactory create(StorageModule module) {
    return new StorageModule_ProvideIsOpenFactory(module);
  }

  /**
   * The result is a primitive boolean, so there is no null check; get() autoboxes it.
   */
  public static boolean provideIsOpen(StorageModule instance) {
    return instance.provideIsOpen();
  }
}
