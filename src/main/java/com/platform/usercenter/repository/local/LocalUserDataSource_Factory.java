/*
 * Supplies LocalUserDataSource by resolving three providers on each get: context, storage
 * repository and login record repository. The results are passed to the constructor through
 * newInstance, so every get returns a new data source. create and the public constructor are
 * equivalent ways to build the factory.
 */
package com.platform.usercenter.repository.local;

import android.content.Context;

import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalUserDataSource_Factory implements Factory<LocalUserDataSource> {
    private final Provider<Context> contextProvider;

    private final Provider<IStorageRepository> repositoryProvider;

    private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

    public LocalUserDataSource_Factory(Provider<Context> contextProvider2,
                                       Provider<IStorageRepository> repositoryProvider2, Provider<ILoginRecordRepository> loginRecordRepositoryProvider2) {
        this.contextProvider = contextProvider2;
        this.repositoryProvider = repositoryProvider2;
        this.loginRecordRepositoryProvider = loginRecordRepositoryProvider2;
    }

    @Override
    public LocalUserDataSource get() {
        // Providers are read in constructor parameter order; if any get throws, the exception
        // propagates and no instance is built.
        return newInstance(contextProvider.get(), repositoryProvider.get(), loginRecordRepositoryProvider.get());
    }

    public static LocalUserDataSource_Factory create(Provider<Context> contextProvider,
                                                     Provider<IStorageRepository> repositoryProvider, Provider<ILoginRecordRepository> loginRecordRepositoryProvider) {
        return new LocalUserDataSource_Factory(contextProvider, repositoryProvider, loginRecordRepositoryProvider);
    }

    public static LocalUserDataSource newInstance(Context context, IStorageRepository storageRepository, ILoginRecordRepository recordRepository) {
        return new LocalUserDataSource(context, storageRepository, recordRepository);
    }
}
