/*
 * Declares the UserInfoScope root component, built by its Factory from an HtClientComponent whose
 * bindings it can draw on. It hands out factories for the core and open-provider child components
 * and exposes Retrofit to outside code.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.module.UserInfoSubModule;
import com.platform.usercenter.di.scope.UserInfoScope;

import dagger.Component;

import retrofit2.Retrofit;

@UserInfoScope
@Component(
        dependencies = HtClientComponent.class,
        modules = {
                UserInfoSubModule.class
        }
)
public interface UserInfoComponent{

    @Component.Factory
    interface Factory {
        UserInfoComponent create(HtClientComponent htClientComponent);
    }

    UserInfoCoreComponent.Factory provideUserInfoCoreComponentFactory();

    UserInfoOpenProviderComponent.Factory provideUserInfoOpenProviderComponentFactory();

    Retrofit getRetrofit();
}
