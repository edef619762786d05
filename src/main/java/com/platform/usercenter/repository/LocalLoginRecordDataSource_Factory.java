package com.platform.usercenter.repository;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Dagger factory for LocalLoginRecordDataSource. It holds providers rather than instances, so
 * dependencies are resolved at get() time.
 */
@e_2
public final class LocalLoginRecordDataSource_Factory implements Factory<LocalLoginRecordDataSource> {
  private final c_2<AccountStorage> configStorageProvider;

  private final c_2<AppExecutors> executorProvider;

  public LocalLoginRecordDataSource_Factory(c_2<AccountStorage> configStorageProvider,
      c_2<AppExecutors> executorProvider) {
    this.configStorageProvider = configStorageProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Every call creates a new data source from freshly resolved providers. Nothing is cached here.
   */
  @Override
  public LocalLoginRecordDataSource get() {
    return newInstance(configStorageProvider.get(), executorProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a factory.
   */
  public static LocalLoginRecordDataSource_Factory create(
      c_2<AccountStorage> configStorageProvider, c_2<AppExecutors> executorProvider) {
    return new LocalLoginRecordDataSource_Factory(configStorageProvider, executorProvider);
  }

  /**
   * Constructs the data source directly from ready instances.
   */
  public static LocalLoginRecordDataSource newInstance(AccountStorage configStorage,
      AppExecutors executor) {
    return new LocalLoginRecordDataSource(configStorage, executor);
  }
}
