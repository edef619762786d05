/*
 * Dagger component built from StorageModule alone, with no component dependency. It exposes the
 * local storage repository and the "is_open" flag, and injects StorageProvider's fields.
 */
package com.platform.usercenter.ac.storage.di

import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.storage.provider.StorageProvider
import com.platform.usercenter.ac.storage.repository.IStorageRepository
import dagger.Component
import javax.inject.Named

@StorageScope
@Component(modules = [StorageModule::class])
interface StorageComponent {

    @Local
    fun storageRepository(): IStorageRepository

    fun inject(storageProvider: StorageProvider)

    @Named("is_open")
    fun isOpen(): Boolean
}
