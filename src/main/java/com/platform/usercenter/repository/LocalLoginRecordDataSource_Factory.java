/*
 * Dagger factory producing a LocalLoginRecordDataSource from an AccountStorage and AppExecutors.
 * Both providers are kept from construction onward. Each get call queries them again and forwards
 * the two results to newInstance, which calls the constructor.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalLoginRecordDataSource_Factory implements Factory<LocalLoginRecordDataSource> {
  private final Provider<AccountStorage> configStorageProvider;

  private final Provider<AppExecutors> executorProvider;

  public LocalLoginRecordDataSource_Factory(Provider<AccountStorage> configStorageProvider,
      Provider<AppExecutors> executorProvider) {
    this.configStorageProvider = configStorageProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LocalLoginRecordDataSource get() {
    // Queries storage first, then executors, matching constructor order. Repeated calls give new
    // or shared objects depending on each provider's scope.
    return newInstance(configStorageProvider.get(), executorProvider.get());
  }

  public static LocalLoginRecordDataSource_Factory create(
      Provider<AccountStorage> configStorageProvider, Provider<AppExecutors> executorProvider) {
    return new LocalLoginRecordDataSource_Factory(configStorageProvider, executorProvider);
  }

  /**
   * Constructs the data source directly from supplied values, without going through any Provider.
   */
  public static LocalLoginRecordDataSource newInstance(AccountStorage configStorage,
      AppExecutors executor) {
    return new LocalLoginRecordDataSource(configStorage, executor);
  }
}
