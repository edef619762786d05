/*
 * Creates RemoteVerifyDataSource from the Retrofit in the parent graph and binds VerifyRepository
 * as the IVerifyRepository that the subcomponents inject.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.verify.api.VerifyApi
import com.platform.usercenter.verify.repository.IVerifyRepository
import com.platform.usercenter.verify.repository.VerifyRepository
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [VerifyRepositoryModule.BaseRepositoryModuleBinds::class])
class VerifyRepositoryModule {

    @Provides
    open fun provideVerifyDataSource(retrofit: Retrofit): RemoteVerifyDataSource {
        // Without a scope, each injection builds a new data source and calls retrofit.create
        // again.
        return RemoteVerifyDataSource(retrofit.create(VerifyApi::class.java))
    }

    @Module
    abstract class BaseRepositoryModuleBinds {
        /**
         * Binds only aliases the type, so Dagger must be able to construct VerifyRepository
         * itself.
         */
        @Binds
        abstract fun bindVerifyRepository(repository: VerifyRepository?): IVerifyRepository?
    }
}
