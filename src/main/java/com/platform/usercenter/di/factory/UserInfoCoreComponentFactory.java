/*
 * Package-private contract for anything that hands out the UserInfoCoreComponent factory.
 */
package com.platform.usercenter.di.factory;

import com.platform.usercenter.di.component.UserInfoCoreComponent;

interface UserInfoCoreComponentFactory {
    UserInfoCoreComponent.Factory provideUserInfoCoreComponentFactory();
}
