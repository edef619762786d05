/*
 * Process-wide lazy singleton that holds the DispatchingAndroidInjector filled in by
 * AccountCoreComponent and forwards injection requests to it.
 */
package com.platform.usercenter.core.di.component;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * Activity子模块注入单例类
 *
 */
public class AccountUiInject implements HasAndroidInjector {

    /**
     * Stays null until the first getInstance call.
     */
    private static AccountUiInject INSTANCE;

    private AccountUiInject() {}

    /**
     * Synchronized so that racing first calls still create a single instance.
     */
    public static synchronized AccountUiInject getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountUiInject();
        }
        return INSTANCE;
    }

    /**
     * 由 AccountCoreComponent 注入
     */
    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    /**
     * 返回使用该接口注入成员的注入程序
     * @return {DispatchingAndroidInjector}
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * 通过 androidInjector 为对象注入成员
     *
     * @param param 注入参数对象
     */
    public void inject(Object param) {
        // Throws NullPointerException if called before AccountCoreComponent has injected the
        // field.
        this.androidInjector.inject(param);
    }

}
