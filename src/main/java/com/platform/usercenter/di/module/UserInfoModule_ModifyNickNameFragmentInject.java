package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.ModifyNickNameFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifyNickNameFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyNickNameFragmentInject {
    private UserInfoModule_ModifyNickNameFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be ModifyNickNameFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifyNickNameFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifyNickNameFragmentSubcomponent.Factory builder);

    @k_2
    public interface ModifyNickNameFragmentSubcomponent extends dagger.android.d_2<ModifyNickNameFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifyNickNameFragment> {

        }
    }
}
