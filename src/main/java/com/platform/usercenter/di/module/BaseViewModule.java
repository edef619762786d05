/*
 * Bundles BaseLoginRegisterModule, BaseOneKeyModule and BaseViewModelModule into one includable
 * module.
 */
package com.platform.usercenter.di.module;

import dagger.Module;

@Module(includes = {BaseLoginRegisterModule.class, BaseOneKeyModule.class, BaseViewModelModule.class})
public abstract class BaseViewModule {
}
