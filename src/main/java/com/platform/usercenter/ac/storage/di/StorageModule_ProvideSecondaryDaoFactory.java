/*
 * Supplies SecondaryTokenDao to the Dagger graph by calling provideSecondaryDao on the held
 * StorageModule. get() and the static provideSecondaryDao follow the same path, and the result is
 * checked for null before it is handed out.
 */
package com.platform.usercenter.ac.storage.di;

import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class StorageModule_ProvideSecondaryDaoFactory implements Factory<SecondaryTokenDao> {
    private final StorageModule module;

    public StorageModule_ProvideSecondaryDaoFactory(StorageModule module) {
        this.module = module;
    }

    public static StorageModule_ProvideSecondaryDaoFactory create(StorageModule module) {
        return new StorageModule_ProvideSecondaryDaoFactory(module);
    }

    public static SecondaryTokenDao provideSecondaryDao(StorageModule instance) {
        // checkNotNullFromProvides throws on a null return, so a module method that returns null
        // fails here and no injection site receives null.
        return Preconditions.checkNotNullFromProvides(instance.provideSecondaryDao());
    }

    @Override
    public SecondaryTokenDao get() {
        return provideSecondaryDao(module);
    }
}
