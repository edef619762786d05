package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.SelectPictureActivity;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SelectPictureActivity, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.class)
public abstract class UserInfoModule_SelectPictureActivityInject {
    private UserInfoModule_SelectPictureActivityInject() {}

    /**
     * The key class and the Factory's type argument must both be SelectPictureActivity, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SelectPictureActivity.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SelectPictureActivitySubcomponent.Factory builder);

    @k_2
    public interface SelectPictureActivitySubcomponent extends dagger.android.d_2<SelectPictureActivity> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SelectPictureActivity> {

        }
    }
}
