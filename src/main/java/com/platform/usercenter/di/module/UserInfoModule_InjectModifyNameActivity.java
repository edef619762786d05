package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.modifyname.ModifyNameActivity;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for ModifyNameActivity, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.class)
public abstract class UserInfoModule_InjectModifyNameActivity {
    private UserInfoModule_InjectModifyNameActivity() {}

    /**
     * The key class and the Factory's type argument must both be ModifyNameActivity, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(ModifyNameActivity.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(ModifyNameActivitySubcomponent.Factory builder);

    @k_2
    public interface ModifyNameActivitySubcomponent extends dagger.android.d_2<ModifyNameActivity> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<ModifyNameActivity> {

        }
    }
}
