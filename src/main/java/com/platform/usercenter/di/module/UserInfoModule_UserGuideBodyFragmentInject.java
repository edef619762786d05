package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.UserSettingBodyFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This class is named after the userGuideBodyFragmentInject method, but everything inside it
 * targets UserSettingBodyFragment.
 */
@h(subcomponents = UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.class)
public abstract class UserInfoModule_UserGuideBodyFragmentInject {
    private UserInfoModule_UserGuideBodyFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be UserSettingBodyFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(UserSettingBodyFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(UserSettingBodyFragmentSubcomponent.Factory builder);

    @k_2
    public interface UserSettingBodyFragmentSubcomponent extends dagger.android.d_2<UserSettingBodyFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<UserSettingBodyFragment> {

        }
    }
}
