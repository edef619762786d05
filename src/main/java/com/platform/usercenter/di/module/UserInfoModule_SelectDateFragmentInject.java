package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.SelectDateFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SelectDateFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectDateFragmentInject {
    private UserInfoModule_SelectDateFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SelectDateFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SelectDateFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SelectDateFragmentSubcomponent.Factory builder);

    @k_2
    public interface SelectDateFragmentSubcomponent extends dagger.android.d_2<SelectDateFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SelectDateFragment> {

        }
    }
}
