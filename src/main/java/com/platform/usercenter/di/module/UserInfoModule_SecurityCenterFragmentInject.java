package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SecurityCenterFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for SecurityCenterFragment, which is how that
 * subcomponent becomes reachable.
 */
@h(subcomponents = UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.class)
public abstract class UserInfoModule_SecurityCenterFragmentInject {
    private UserInfoModule_SecurityCenterFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be SecurityCenterFragment, or the
     * returned factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(SecurityCenterFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(SecurityCenterFragmentSubcomponent.Factory builder);

    @k_2
    public interface SecurityCenterFragmentSubcomponent extends dagger.android.d_2<SecurityCenterFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<SecurityCenterFragment> {

        }
    }
}
