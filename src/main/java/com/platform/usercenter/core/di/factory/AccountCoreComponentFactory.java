package com.platform.usercenter.core.di.factory;

import com.platform.usercenter.core.di.component.AccountCoreComponent;

/**
 * 工厂模式
 */
public interface AccountCoreComponentFactory {

    /**
     * 提供账户核心组件类的工厂
     * @return 账户核心组件工厂类
     */
    AccountCoreComponent.Factory provideAccountCoreComponentComponentFactory();

}
