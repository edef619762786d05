package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.OmojiContainerActivity;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for OmojiContainerActivity, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.class)
public abstract class UserInfoModule_InjectOmojiContainerActivity {
    private UserInfoModule_InjectOmojiContainerActivity() {}

    /**
     * The key class and the Factory's type argument must both be OmojiContainerActivity, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(OmojiContainerActivity.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(OmojiContainerActivitySubcomponent.Factory builder);

    @k_2
    public interface OmojiContainerActivitySubcomponent extends dagger.android.d_2<OmojiContainerActivity> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<OmojiContainerActivity> {

        }
    }
}
