package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SettingUserInfoContainerFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SettingUserInfoContainerFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoContainerFragmentInject {
    private UserInfoModule_SettingUserInfoContainerFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SettingUserInfoContainerFragment,
     * or the returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SettingUserInfoContainerFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SettingUserInfoContainerFragmentSubcomponent.Factory builder);

    @k_2
    public interface SettingUserInfoContainerFragmentSubcomponent extends dagger.android.d_2<SettingUserInfoContainerFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SettingUserInfoContainerFragment> {

        }
    }
}
