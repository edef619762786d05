/*
 * Dagger subcomponent scoped to AccountProviderScope that supplies RepositoryModule bindings to an
 * AccountProvider through injectProvider. HtClientComponent hands out its Factory, and each
 * create() call yields a fresh component whose scoped objects are shared only within that
 * instance.
 */
package com.platform.usercenter.core.di.component;

import com.platform.usercenter.core.di.scope.AccountProviderScope;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.provider.AccountProvider;

import dagger.Subcomponent;

/**
 * AccountProviderScope 作用域的子组件
 *
 */
@Subcomponent(modules = {
        RepositoryModule.class
})
@AccountProviderScope
public interface AccountComponent {

    /**
     * 初始化子容器参数
     * @param provider 容器参数依赖传入
     */
    void injectProvider(AccountProvider provider);

    /**
     * 创建工厂，来确保获取到 AccountProviderScope 生命周期的组件类
      */
    @Subcomponent.Factory
    interface Factory {
        AccountComponent create();
    }
}
