package com.platform.usercenter.di.module;

import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.di.component.UserInfoOpenProviderComponent;

import dagger.Module;

/**
 * @Description 子组建
 */
@Module(subcomponents = {UserInfoCoreComponent.class, UserInfoOpenProviderComponent.class})
public class UserInfoSubModule {
}
