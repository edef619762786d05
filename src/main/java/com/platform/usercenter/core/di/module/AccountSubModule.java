package com.platform.usercenter.core.di.module;

import com.platform.usercenter.core.di.component.AccountComponent;
import com.platform.usercenter.core.di.component.AccountCoreComponent;

import dagger.Module;

/**
 * 必须使用这个模块包括所有的子容器的声明
 *
 */
@Module(subcomponents = {AccountCoreComponent.class, AccountComponent.class})
public class AccountSubModule { }
