/*
 * Wraps ProxyModule.provideAccountStorage as a Dagger Factory, so each get() asks the held module
 * for the AccountStorage built from the application context.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.storage.AccountStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProxyModule_ProvideAccountStorageFactory implements Factory<AccountStorage> {
  private final ProxyModule module;

  public ProxyModule_ProvideAccountStorageFactory(ProxyModule module) {
    this.module = module;
  }

  public static ProxyModule_ProvideAccountStorageFactory create(ProxyModule module) {
    return new ProxyModule_ProvideAccountStorageFactory(module);
  }

  public static AccountStorage provideAccountStorage(ProxyModule instance) {
    // A null from AccountStorage.getStorage causes checkNotNullFromProvides to throw a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountStorage());
  }

  @Override
  public AccountStorage get() {
    return provideAccountStorage(module);
  }
}
