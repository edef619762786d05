package com.platform.usercenter.core.di.factory;

import com.platform.usercenter.core.di.component.AccountComponent;

/**
 * 工厂模式
 *
 */
public interface AccountOpenProviderComponentFactory {

    /**
     * 提供 AccountComponent 组件类的工厂
     * @return AccountComponent 组件工厂类
     */
    AccountComponent.Factory provideAccountOpenProviderComponentFactory();
}
