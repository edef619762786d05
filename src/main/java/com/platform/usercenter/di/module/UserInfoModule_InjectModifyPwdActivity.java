package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifyPwdActivity, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.class)
public abstract class UserInfoModule_InjectModifyPwdActivity {
    private UserInfoModule_InjectModifyPwdActivity() {}

    /**
     * The key class and the Factory's type argument must both be ModifyPwdActivity, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifyPwdActivity.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifyPwdActivitySubcomponent.Factory builder);

    @k_2
    public interface ModifyPwdActivitySubcomponent extends dagger.android.d_2<ModifyPwdActivity> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifyPwdActivity> {

        }
    }
}
