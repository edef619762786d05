/*
 * Wires the repository layer per ActivityScope. The Retrofit from the network graph generates the
 * VerifySysBasicApi implementation, which is wrapped in RemoteVerifySysBasicDataSource. The nested
 * binds module maps IVerifySysBasicRepository to VerifySysBasicRepository, which Dagger must be
 * able to construct itself.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [VerifySysRepositoryModule.BaseRepositoryModuleBinds::class])
class VerifySysRepositoryModule {
    @Provides
    @ActivityScope
    fun provideVerifySysDataSource(retrofit: Retrofit): RemoteVerifySysBasicDataSource {
        // Retrofit generates the interface implementation at runtime, using the base URL and
        // interceptors of the injected Retrofit.
        val apis = retrofit.create(VerifySysBasicApi::class.java)
        return RemoteVerifySysBasicDataSource(apis)
    }

    @Module
    abstract class BaseRepositoryModuleBinds {
        @Binds
        @ActivityScope
        abstract fun bindVerifySysRepository(repository: VerifySysBasicRepository): IVerifySysBasicRepository
    }
}
