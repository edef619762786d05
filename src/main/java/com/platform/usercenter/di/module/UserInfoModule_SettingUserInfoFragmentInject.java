package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SettingUserInfoFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SettingUserInfoFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoFragmentInject {
    private UserInfoModule_SettingUserInfoFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SettingUserInfoFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SettingUserInfoFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SettingUserInfoFragmentSubcomponent.Factory builder);

    @k_2
    public interface SettingUserInfoFragmentSubcomponent extends dagger.android.d_2<SettingUserInfoFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SettingUserInfoFragment> {

        }
    }
}
