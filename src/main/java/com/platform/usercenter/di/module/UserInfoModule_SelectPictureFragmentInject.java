package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.SelectPictureFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SelectPictureFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectPictureFragmentInject {
    private UserInfoModule_SelectPictureFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SelectPictureFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SelectPictureFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SelectPictureFragmentSubcomponent.Factory builder);

    @k_2
    public interface SelectPictureFragmentSubcomponent extends dagger.android.d_2<SelectPictureFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SelectPictureFragment> {

        }
    }
}
