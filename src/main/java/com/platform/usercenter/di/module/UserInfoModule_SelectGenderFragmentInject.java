package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.SelectGenderFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SelectGenderFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectGenderFragmentInject {
    private UserInfoModule_SelectGenderFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SelectGenderFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SelectGenderFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SelectGenderFragmentSubcomponent.Factory builder);

    @k_2
    public interface SelectGenderFragmentSubcomponent extends dagger.android.d_2<SelectGenderFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SelectGenderFragment> {

        }
    }
}
