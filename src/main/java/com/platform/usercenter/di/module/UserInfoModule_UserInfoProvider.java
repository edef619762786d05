package com.platform.usercenter.di.module;

import com.platform.usercenter.UserInfoProvider;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for UserInfoProvider, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.class)
public abstract class UserInfoModule_UserInfoProvider {
    private UserInfoModule_UserInfoProvider() {}

    /**
     * The key class and the Factory's type argument must both be UserInfoProvider, or the returned
     * factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(UserInfoProvider.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(UserInfoProviderSubcomponent.Factory builder);

    @k_2
    public interface UserInfoProviderSubcomponent extends dagger.android.d_2<UserInfoProvider> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<UserInfoProvider> {

        }
    }
}
