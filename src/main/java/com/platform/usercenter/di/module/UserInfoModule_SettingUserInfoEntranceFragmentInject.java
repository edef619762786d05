package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SettingUserInfoEntranceFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoEntranceFragmentInject {
    private UserInfoModule_SettingUserInfoEntranceFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SettingUserInfoEntranceFragment,
     * or the returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SettingUserInfoEntranceFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SettingUserInfoEntranceFragmentSubcomponent.Factory builder);

    @k_2
    public interface SettingUserInfoEntranceFragmentSubcomponent extends dagger.android.d_2<SettingUserInfoEntranceFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SettingUserInfoEntranceFragment> {

        }
    }
}
