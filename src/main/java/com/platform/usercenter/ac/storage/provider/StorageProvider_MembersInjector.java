/*
 * Fills the mStorage and mIsOpen fields of a StorageProvider from two providers: a repository
 * qualified @Local and a boolean bound under the name "is_open". injectMembers pulls one value
 * from each provider and writes it through the matching static inject method. Code that already
 * holds the values can call those static methods itself. They assign the fields directly from this
 * class in the same package, so neither field can be private.
 */
package com.platform.usercenter.ac.storage.provider;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class StorageProvider_MembersInjector implements MembersInjector<StorageProvider> {
    private final Provider<IStorageRepository> mStorageProvider;

    private final Provider<Boolean> mIsOpenProvider;

    public StorageProvider_MembersInjector(Provider<IStorageRepository> mStorageProvider,
            Provider<Boolean> mIsOpenProvider) {
        this.mStorageProvider = mStorageProvider;
        this.mIsOpenProvider = mIsOpenProvider;
    }

    public static MembersInjector<StorageProvider> create(
            Provider<IStorageRepository> mStorageProvider,
            Provider<Boolean> mIsOpenProvider) {
        return new StorageProvider_MembersInjector(mStorageProvider, mIsOpenProvider);
    }

    @Named("is_open")
    @InjectedFieldSignature("com.platform.usercenter.ac.storage.provider.StorageProvider.mIsOpen")
    public static void injectMIsOpen(StorageProvider instance, boolean mIsOpen) {
        instance.mIsOpen = mIsOpen;
    }

    @Local
    @InjectedFieldSignature("com.platform.usercenter.ac.storage.provider.StorageProvider.mStorage")
    public static void injectMStorage(StorageProvider instance, IStorageRepository mStorage) {
        instance.mStorage = mStorage;
    }

    @Override
    public void injectMembers(StorageProvider instance) {
        injectMStorage(instance, mStorageProvider.get());
        // The Boolean from mIsOpenProvider is unboxed to fit injectMIsOpen, so a null binding
        // would throw NullPointerException here, after mStorage has already been assigned.
        injectMIsOpen(instance, mIsOpenProvider.get());
    }
}
