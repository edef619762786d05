/*
 * Dagger component for the storage scope that draws on NetworkComponent's exposed bindings and on
 * StorageModule. It exposes the local repository, the open flag and Retrofit, and can inject
 * StorageProvider's fields.
 */
package com.platform.usercenter.ac.storage.di

import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.di.NetworkComponent
import com.platform.usercenter.ac.storage.provider.StorageProvider
import com.platform.usercenter.ac.storage.repository.IStorageRepository
import dagger.Component
import javax.inject.Named
import retrofit2.Retrofit

@StorageScope
@Component(dependencies = [NetworkComponent::class], modules = [StorageModule::class])
interface CoreComponent {

    @Local
    fun storageRepository(): IStorageRepository

    fun inject(storageProvider: StorageProvider)

    fun getRetrofit(): Retrofit

    @Named("is_open")
    fun isOpen(): Boolean
}
