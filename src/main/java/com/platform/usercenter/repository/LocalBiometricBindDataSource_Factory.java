package com.platform.usercenter.repository;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.e_2;

import n8.c_2;

/**
 * Dagger factory for LocalBiometricBindDataSource. It keeps providers rather than instances, so
 * each dependency is resolved only when get() is called.
 */
@e_2
public final class LocalBiometricBindDataSource_Factory implements Factory<LocalBiometricBindDataSource> {
  private final c_2<AccountStorage> configStorageProvider;

  private final c_2<AppExecutors> executorProvider;

  public LocalBiometricBindDataSource_Factory(c_2<AccountStorage> configStorageProvider,
      c_2<AppExecutors> executorProvider) {
    this.configStorageProvider = configStorageProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Builds a new data source on every call, fetching the storage and executors from their
   * providers at that moment. No instance is cached here.
   */
  @Override
  public LocalBiometricBindDataSource get() {
    return newInstance(configStorageProvider.get(), executorProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a factory.
   */
  public static LocalBiometricBindDataSource_Factory create(
      c_2<AccountStorage> configStorageProvider, c_2<AppExecutors> executorProvider) {
    return new LocalBiometricBindDataSource_Factory(configStorageProvider, executorProvider);
  }

  /**
   * Constructs the data source directly from ready instances, without going through the providers.
   */
  public static LocalBiometricBindDataSource newInstance(AccountStorage configStorage,
      AppExecutors executor) {
    return new LocalBiometricBindDataSource(configStorage, executor);
  }
}
