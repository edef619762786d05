/*
 * Dagger module that builds the storage layer under StorageScope. It opens the account and
 * secondary-token DAOs from UserCenterDataBase with BaseApp.mContext and wraps each DAO in its
 * local data source. Both data sources are then combined into a StorageRepository, exposed as
 * IStorageRepository under the Local qualifier. It also provides an is_open flag read from the
 * IDiffProvider component.
 */
package com.platform.usercenter.ac.storage.di

import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.ac.storage.dao.AccountDao
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao
import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource
import com.platform.usercenter.ac.storage.db.UserCenterDataBase
import com.platform.usercenter.ac.storage.repository.IStorageRepository
import com.platform.usercenter.ac.storage.repository.StorageRepository
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class StorageModule {

    @StorageScope
    @Provides
    fun provideAppExecutors(): AppExecutors {
        return AppExecutors.getInstance()
    }

    @StorageScope
    @Provides
    fun provideAccountDao(): AccountDao {
        // Each DAO provider makes its own getDataBase call with the application context.
        return UserCenterDataBase.getDataBase(BaseApp.mContext).accountDao()
    }

    @StorageScope
    @Provides
    fun provideSecondaryDao(): SecondaryTokenDao {
        return UserCenterDataBase.getDataBase(BaseApp.mContext)
                .secondaryTokenDao()
    }

    @StorageScope
    @Provides
    fun provideLocalAccountDataSource(dao: AccountDao): LocalAccountDataSource {
        // Both data source providers call AppExecutors.getInstance() directly instead of taking
        // the executor from provideAppExecutors as a parameter. Only the DAO is injected.
        return LocalAccountDataSource(BaseApp.mContext, AppExecutors.getInstance(), dao)
    }

    @StorageScope
    @Provides
    fun provideLocalSecondaryDataSource(
            dao: SecondaryTokenDao
    ): LocalSecondaryTokenDataSource {
        return LocalSecondaryTokenDataSource(AppExecutors.getInstance(), dao)
    }

    @StorageScope
    @Provides
    @Named("is_open")
    fun provideIsOpen(): Boolean {
        return try {
            // Any exception from the component service or the provider lookup yields false, so the
            // is_open binding always resolves to a value.
            HtClient.get().componentService.getProvider(IDiffProvider::class.java).isOpenSdk()
        } catch (ignore: Exception) {
            false
        }
    }

    @StorageScope
    @Provides
    @Local
    fun provideStorage(account: LocalAccountDataSource, secondary: LocalSecondaryTokenDataSource): IStorageRepository {
        // The two injected data sources come from the providers above, with the account source
        // first and the secondary source second.
        return StorageRepository(account, secondary)
    }


}
