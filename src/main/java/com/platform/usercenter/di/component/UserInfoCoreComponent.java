/*
 * Declares a child component, created through its no-argument Factory, that injects a
 * UserInfoInject object. It uses UserInfoModule, UserInfoProxyModule and Android support
 * injection, plus the bindings its parent component can reach.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.di.module.UserInfoModule;
import com.platform.usercenter.di.module.UserInfoProxyModule;
import com.platform.usercenter.di.scope.UserInfoCoreScope;

import dagger.Subcomponent;
import dagger.android.support.AndroidSupportInjectionModule;

@UserInfoCoreScope
@Subcomponent(
        modules = {
                AndroidSupportInjectionModule.class,
                UserInfoModule.class,
                UserInfoProxyModule.class}
)
public interface UserInfoCoreComponent {

    @Subcomponent.Factory
    interface Factory {
        UserInfoCoreComponent create();
    }

    void injectComponent(UserInfoInject userInfoInject);
}
