package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifySuccessFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifySuccessFragmentInject {
    private UserInfoModule_ModifySuccessFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be ModifySuccessFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifySuccessFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifySuccessFragmentSubcomponent.Factory builder);

    @k_2
    public interface ModifySuccessFragmentSubcomponent extends dagger.android.d_2<ModifySuccessFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifySuccessFragment> {

        }
    }
}
