/*
 * Dagger factory that builds a LocalBiometricBindDataSource from an AccountStorage and
 * AppExecutors. It keeps one Provider for each dependency. get asks both providers on every call
 * and hands the two values to the constructor through newInstance.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalBiometricBindDataSource_Factory implements Factory<LocalBiometricBindDataSource> {
  private final Provider<AccountStorage> configStorageProvider;

  private final Provider<AppExecutors> executorProvider;

  public LocalBiometricBindDataSource_Factory(Provider<AccountStorage> configStorageProvider,
      Provider<AppExecutors> executorProvider) {
    this.configStorageProvider = configStorageProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LocalBiometricBindDataSource get() {
    // The storage provider is asked first, then the executor provider, matching the constructor's
    // argument order. Whether these are new or shared instances depends on the providers' scope.
    return newInstance(configStorageProvider.get(), executorProvider.get());
  }

  public static LocalBiometricBindDataSource_Factory create(
      Provider<AccountStorage> configStorageProvider, Provider<AppExecutors> executorProvider) {
    return new LocalBiometricBindDataSource_Factory(configStorageProvider, executorProvider);
  }

  /**
   * Builds the data source straight from values the caller already has, skipping the providers
   * entirely.
   */
  public static LocalBiometricBindDataSource newInstance(AccountStorage configStorage,
      AppExecutors executor) {
    return new LocalBiometricBindDataSource(configStorage, executor);
  }
}
