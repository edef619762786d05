/*
 * Wires the same storage graph as the network-backed component, with no outside dependency: each
 * DAO feeds its local data source, and both data sources feed one shared storage repository. Each
 * binding is wrapped in DoubleCheck, so it is created once on first use and then reused. create()
 * is shorthand for a builder with a default StorageModule.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.dao.AccountDao;
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.ac.storage.provider.StorageProvider;
import com.platform.usercenter.ac.storage.provider.StorageProvider_MembersInjector;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerStorageComponent implements StorageComponent {
  private Provider<AccountDao> provideAccountDaoProvider;

  private Provider<SecondaryTokenDao> provideSecondaryDaoProvider;

  private Provider<LocalAccountDataSource> provideLocalAccountDataSourceProvider;

  private Provider<LocalSecondaryTokenDataSource> provideLocalSecondaryDataSourceProvider;

  private Provider<IStorageRepository> provideStorageProvider;

  private Provider<Boolean> provideIsOpenProvider;

  /**
   * The module is not kept as a field; only the factories built in initialize hold it.
   */
  private DaggerStorageComponent(StorageModule storageModuleParam) {
    initialize(storageModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static StorageComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final StorageModule storageModuleParam) {
    // Providers are assigned in dependency order, because each factory captures the provider it is
    // given at construction time.
    this.provideAccountDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountDaoFactory.create(storageModuleParam));
    this.provideLocalAccountDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountDataSourceFactory.create(storageModuleParam, provideAccountDaoProvider));
    this.provideSecondaryDaoProvider = DoubleCheck.provider(StorageModule_ProvideSecondaryDaoFactory.create(storageModuleParam));
    this.provideLocalSecondaryDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalSecondaryDataSourceFactory.create(storageModuleParam, provideSecondaryDaoProvider));
    this.provideStorageProvider = DoubleCheck.provider(StorageModule_ProvideStorageFactory.create(storageModuleParam, provideLocalAccountDataSourceProvider, provideLocalSecondaryDataSourceProvider));
    // The flag is read from the module once and cached, so later changes inside the module are not
    // seen.
    this.provideIsOpenProvider = DoubleCheck.provider(StorageModule_ProvideIsOpenFactory.create(storageModuleParam));
  }

  @Override
  public boolean isOpen() {
    return provideIsOpenProvider.get();
  }

  @Override
  public IStorageRepository storageRepository() {
    return provideStorageProvider.get();
  }

  /**
   * Injects the cached repository and flag, so an injected StorageProvider shares state with
   * storageRepository() and isOpen().
   */
  private StorageProvider injectStorageProvider(StorageProvider instance) {
    StorageProvider_MembersInjector.injectMStorage(instance, provideStorageProvider.get());
    StorageProvider_MembersInjector.injectMIsOpen(instance, provideIsOpenProvider.get());
    return instance;
  }

  @Override
  public void inject(StorageProvider storageProvider) {
    injectStorageProvider(storageProvider);
  }

  public static final class Builder {
    private StorageModule storageModule;

    private Builder() {
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * No module is required; a new StorageModule is used when none was supplied.
     */
    public StorageComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new DaggerStorageComponent(storageModule);
    }
  }
}
