package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.FeedBackFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for FeedBackFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.class)
public abstract class UserInfoModule_FeedBackFragmentInject {
    private UserInfoModule_FeedBackFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be FeedBackFragment, or lookups
     * would pair the wrong factory.
     */
    @f8.a_2
    @d_2
    @i8.a_2(FeedBackFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(FeedBackFragmentSubcomponent.Factory builder);

    @k_2
    public interface FeedBackFragmentSubcomponent extends dagger.android.d_2<FeedBackFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<FeedBackFragment> {

        }
    }
}
