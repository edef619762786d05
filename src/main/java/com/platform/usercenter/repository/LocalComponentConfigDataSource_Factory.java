/*
 * Dagger factory that creates a LocalComponentConfigDataSource from an AccountStorage and
 * AppExecutors. Each dependency comes from its own Provider. get pulls both values every time it
 * runs and routes them through newInstance, so this factory and direct callers build the object
 * the same way.
 */
package com.platform.usercenter.repository;

import dagger.internal.DaggerGenerated;

import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalComponentConfigDataSource_Factory implements Factory<LocalComponentConfigDataSource> {
  private final Provider<AccountStorage> storageProvider;

  private final Provider<AppExecutors> executorProvider;

  public LocalComponentConfigDataSource_Factory(Provider<AccountStorage> storageProvider,
      Provider<AppExecutors> executorProvider) {
    this.storageProvider = storageProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LocalComponentConfigDataSource get() {
    // Storage is fetched before executors, in constructor order. Whether each call yields the same
    // objects is decided by how the providers are scoped.
    return newInstance(storageProvider.get(), executorProvider.get());
  }

  public static LocalComponentConfigDataSource_Factory create(
      Provider<AccountStorage> storageProvider, Provider<AppExecutors> executorProvider) {
    return new LocalComponentConfigDataSource_Factory(storageProvider, executorProvider);
  }

  /**
   * Static path that skips the providers and constructs the data source from ready-made arguments.
   */
  public static LocalComponentConfigDataSource newInstance(AccountStorage storage,
      AppExecutors executors) {
    return new LocalComponentConfigDataSource(storage, executors);
  }
}
