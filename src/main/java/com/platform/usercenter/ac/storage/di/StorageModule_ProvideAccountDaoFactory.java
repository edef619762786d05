/*
 * Supplies an AccountDao by calling StorageModule.provideAccountDao on every get. This factory
 * does not cache; the components get a single instance by wrapping it in DoubleCheck.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.dao.AccountDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StorageModule_ProvideAccountDaoFactory implements Factory<AccountDao> {
  private final StorageModule module;

  public StorageModule_ProvideAccountDaoFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public AccountDao get() {
    return provideAccountDao(module);
  }

  public static StorageModule_ProvideAccountDaoFactory create(StorageModule module) {
    return new StorageModule_ProvideAccountDaoFactory(module);
  }

  /**
   * Throws a NullPointerException if the module method returns null, so no null DAO enters the
   * graph.
   */
  public static AccountDao provideAccountDao(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountDao());
  }
}
