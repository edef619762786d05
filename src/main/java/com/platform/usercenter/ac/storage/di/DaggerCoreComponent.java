/*
 * Wires the storage object graph for a component that also depends on a NetworkComponent. The
 * builder takes an optional StorageModule, which defaults to a new one, and a required
 * NetworkComponent. initialize chains factories so that each DAO feeds its local data source, and
 * both data sources feed the storage repository. Each binding is wrapped in DoubleCheck, so it is
 * built on the first get and shared after that. getRetrofit simply forwards to the network
 * component.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.di.NetworkComponent;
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

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Kept only to forward getRetrofit; none of the storage bindings use it.
   */
  private final NetworkComponent networkComponent;

  private Provider<AccountDao> provideAccountDaoProvider;

  private Provider<SecondaryTokenDao> provideSecondaryDaoProvider;

  private Provider<LocalAccountDataSource> provideLocalAccountDataSourceProvider;

  private Provider<LocalSecondaryTokenDataSource> provideLocalSecondaryDataSourceProvider;

  private Provider<IStorageRepository> provideStorageProvider;

  private Provider<Boolean> provideIsOpenProvider;

  private DaggerCoreComponent(StorageModule storageModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    initialize(storageModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final StorageModule storageModuleParam,
      final NetworkComponent networkComponentParam) {
    // Order matters: each provider must be assigned before it is passed to a factory that needs
    // it, for example the account DAO provider before the account data source factory.
    this.provideAccountDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountDaoFactory.create(storageModuleParam));
    this.provideLocalAccountDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountDataSourceFactory.create(storageModuleParam, provideAccountDaoProvider));
    this.provideSecondaryDaoProvider = DoubleCheck.provider(StorageModule_ProvideSecondaryDaoFactory.create(storageModuleParam));
    this.provideLocalSecondaryDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalSecondaryDataSourceFactory.create(storageModuleParam, provideSecondaryDaoProvider));
    this.provideStorageProvider = DoubleCheck.provider(StorageModule_ProvideStorageFactory.create(storageModuleParam, provideLocalAccountDataSourceProvider, provideLocalSecondaryDataSourceProvider));
    // Also cached, so isOpen and every injected StorageProvider see the value from the first call
    // into the module.
    this.provideIsOpenProvider = DoubleCheck.provider(StorageModule_ProvideIsOpenFactory.create(storageModuleParam));
  }

  @Override
  public Retrofit getRetrofit() {
    // Throws a NullPointerException if the network component returns null, instead of passing null
    // on.
    return Preconditions.checkNotNullFromComponent(networkComponent.getRetrofit());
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
   * Gives the provider the same shared repository and flag that storageRepository() and isOpen()
   * return.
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

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      // A null argument is rejected here, not later at build time.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * storageModule may be left unset, but a missing networkComponent makes build throw an
     * IllegalStateException.
     */
    public CoreComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerCoreComponent(storageModule, networkComponent);
    }
  }
}
