/*
 * Activity-scoped Dagger subcomponent that combines Android injection support with the repository,
 * view and view-model modules. Calling injectComponent fills AccountUiInject's
 * DispatchingAndroidInjector, which must happen before AccountUiInject can inject Android objects.
 */
package com.platform.usercenter.core.di.component;

import com.platform.usercenter.core.di.scope.AccountActivityScope;
import com.platform.usercenter.di.module.BaseViewModelModule;
import com.platform.usercenter.di.module.BaseViewModule;
import com.platform.usercenter.di.module.RepositoryModule;

import dagger.android.support.AndroidSupportInjectionModule;

import dagger.Subcomponent;

/**
 * 支持仅在 Account 组件内生存的对象的生命周期
 *
 */
@Subcomponent(modules = {
        AndroidSupportInjectionModule.class,
        RepositoryModule.class,
        BaseViewModule.class,
        BaseViewModelModule.class
})
@AccountActivityScope
public interface AccountCoreComponent {

    /** 将注入此模块的Dagger模块转移到AccountUiInject中去，
     * Subcomponent通过{@link HtClientComponent}提供的工厂实例化 */
    void injectComponent(AccountUiInject param);

    /**
     * 创建工厂，来确保获取到 AccountActivityScope 生命周期的组件类
      */
    @Subcomponent.Factory
    interface Factory {
        /**
         * Each call builds a separate instance, so AccountActivityScope objects are not shared
         * between instances.
         */
        AccountCoreComponent create();
    }
}
