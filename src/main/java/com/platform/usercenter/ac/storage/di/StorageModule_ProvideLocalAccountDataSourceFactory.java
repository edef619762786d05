/*
 * Builds a LocalAccountDataSource: each get first takes an AccountDao from the given provider,
 * then passes it to the module.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.dao.AccountDao;
import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StorageModule_ProvideLocalAccountDataSourceFactory implements Factory<LocalAccountDataSource> {
  private final StorageModule module;

  /**
   * The components pass a DoubleCheck-wrapped provider here, so repeated gets reuse one DAO.
   */
  private final Provider<AccountDao> daoProvider;

  public StorageModule_ProvideLocalAccountDataSourceFactory(StorageModule module,
      Provider<AccountDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public LocalAccountDataSource get() {
    // The DAO is fetched on every call, so this factory itself creates a new data source each time
    // unless it is wrapped for caching.
    return provideLocalAccountDataSource(module, daoProvider.get());
  }

  public static StorageModule_ProvideLocalAccountDataSourceFactory create(StorageModule module,
      Provider<AccountDao> daoProvider) {
    return new StorageModule_ProvideLocalAccountDataSourceFactory(module, daoProvider);
  }

  public static LocalAccountDataSource provideLocalAccountDataSource(StorageModule instance,
      AccountDao dao) {
    // Throws a NullPointerException if the module returns null for the data source.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalAccountDataSource(dao));
  }
}
