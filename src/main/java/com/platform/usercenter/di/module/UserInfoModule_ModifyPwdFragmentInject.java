package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifyPwdFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyPwdFragmentInject {
    private UserInfoModule_ModifyPwdFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be ModifyPwdFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifyPwdFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifyPwdFragmentSubcomponent.Factory builder);

    @k_2
    public interface ModifyPwdFragmentSubcomponent extends dagger.android.d_2<ModifyPwdFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifyPwdFragment> {

        }
    }
}
