/*
 * Declares a child component in UserInfoProviderScope, created through its no-argument Factory. It
 * injects a UserInfoProvider using the repository and proxy modules together with the bindings its
 * parent offers.
 */
package com.platform.usercenter.di.component;

import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.di.module.UserInfoProxyModule;
import com.platform.usercenter.di.module.UserInfoRepositoryModule;
import com.platform.usercenter.di.scope.UserInfoProviderScope;

import dagger.Subcomponent;

@UserInfoProviderScope
@Subcomponent(
        modules = {
                UserInfoRepositoryModule.class,
                UserInfoProxyModule.class
        }
)
public interface UserInfoOpenProviderComponent {
    @Subcomponent.Factory
    interface Factory {
        UserInfoOpenProviderComponent create();
    }

    void inject(UserInfoProvider userInfoProvider);
}
