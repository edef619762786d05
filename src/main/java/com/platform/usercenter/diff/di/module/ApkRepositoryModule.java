/*
 * Supplies ILogoutRepository by binding it to LogoutRepository. The @Binds method must be
 * abstract, so it lives in a nested abstract module that is included here, while the outer class
 * stays concrete.
 */
package com.platform.usercenter.diff.di.module;

import com.platform.usercenter.diff.repository.ILogoutRepository;
import com.platform.usercenter.diff.repository.LogoutRepository;

import dagger.Binds;
import dagger.Module;

@Module(
    includes = {ApkRepositoryModule.BaseRepositoryModuleBinds.class}
)
public class ApkRepositoryModule {

    @Module
    static abstract class BaseRepositoryModuleBinds {

        @Binds
        abstract ILogoutRepository bindLogoutRepository(LogoutRepository logoutRepository);
    }
}
