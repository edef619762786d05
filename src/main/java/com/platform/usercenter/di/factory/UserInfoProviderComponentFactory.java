/*
 * Package-private contract for anything that can supply the factory that creates
 * UserInfoOpenProviderComponent instances.
 */
package com.platform.usercenter.di.factory;

import com.platform.usercenter.di.component.UserInfoOpenProviderComponent;

interface UserInfoProviderComponentFactory {
    UserInfoOpenProviderComponent.Factory provideUserInfoOpenProviderComponentFactory();
}
