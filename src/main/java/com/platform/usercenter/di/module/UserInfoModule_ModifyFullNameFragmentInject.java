package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.ModifyFullNameFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifyFullNameFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyFullNameFragmentInject {
    private UserInfoModule_ModifyFullNameFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be ModifyFullNameFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifyFullNameFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifyFullNameFragmentSubcomponent.Factory builder);

    @k_2
    public interface ModifyFullNameFragmentSubcomponent extends dagger.android.d_2<ModifyFullNameFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifyFullNameFragment> {

        }
    }
}
