/*
 * Builds the IStorageRepository binding by passing a local account data source and a local
 * secondary-token data source into StorageModule.provideStorage. The module and both providers are
 * captured once at construction. get() resolves both providers on each call, in
 * account-then-secondary order, before delegating to the static provideStorage. That static method
 * also lets calling code supply ready instances directly, bypassing the providers. Either way the
 * repository is null-checked before it is returned.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class StorageModule_ProvideStorageFactory implements Factory<IStorageRepository> {
    private final StorageModule module;

    private final Provider<LocalAccountDataSource> accountProvider;

    private final Provider<LocalSecondaryTokenDataSource> secondaryProvider;

    public StorageModule_ProvideStorageFactory(StorageModule module,
            Provider<LocalAccountDataSource> accountProvider,
            Provider<LocalSecondaryTokenDataSource> secondaryProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static StorageModule_ProvideStorageFactory create(StorageModule module,
            Provider<LocalAccountDataSource> accountProvider,
            Provider<LocalSecondaryTokenDataSource> secondaryProvider) {
        return new StorageModule_ProvideStorageFactory(module, accountProvider, secondaryProvider);
    }

    public static IStorageRepository provideStorage(StorageModule instance,
            LocalAccountDataSource account, LocalSecondaryTokenDataSource secondary) {
        return Preconditions.checkNotNullFromProvides(instance.provideStorage(account, secondary));
    }

    @Override
    public IStorageRepository get() {
        // Whether repeated get() calls share data sources depends on how the two providers are
        // scoped, since each call asks them anew; a provider that throws aborts before
        // provideStorage runs.
        return provideStorage(module, accountProvider.get(), secondaryProvider.get());
    }
}
