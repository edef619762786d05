/*
 * Builds a LocalSecondaryTokenDataSource: each get first takes a SecondaryTokenDao from the given
 * provider, then hands it to the module.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StorageModule_ProvideLocalSecondaryDataSourceFactory implements Factory<LocalSecondaryTokenDataSource> {
  private final StorageModule module;

  /**
   * The components supply a cached DAO provider here, so every data source built through them
   * shares one DAO.
   */
  private final Provider<SecondaryTokenDao> daoProvider;

  public StorageModule_ProvideLocalSecondaryDataSourceFactory(StorageModule module,
      Provider<SecondaryTokenDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public LocalSecondaryTokenDataSource get() {
    // The DAO is resolved at call time rather than at construction, so a lazily created DAO is not
    // built until a data source is first requested.
    return provideLocalSecondaryDataSource(module, daoProvider.get());
  }

  public static StorageModule_ProvideLocalSecondaryDataSourceFactory create(StorageModule module,
      Provider<SecondaryTokenDao> daoProvider) {
    return new StorageModule_ProvideLocalSecondaryDataSourceFactory(module, daoProvider);
  }

  public static LocalSecondaryTokenDataSource provideLocalSecondaryDataSource(StorageModule instance,
      SecondaryTokenDao dao) {
    // Throws a NullPointerException when the module returns null, so consumers never receive a
    // null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalSecondaryDataSource(dao));
  }
}
