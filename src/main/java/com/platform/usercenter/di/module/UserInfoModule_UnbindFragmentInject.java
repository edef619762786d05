package com.platform.usercenter.di.module;

import com.platform.usercenter.dialog.UnbindFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the subcomponent for UnbindFragment, which is how that subcomponent
 * becomes reachable.
 */
@h(subcomponents = UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.class)
public abstract class UserInfoModule_UnbindFragmentInject {
    private UserInfoModule_UnbindFragmentInject() {}

    /**
     * The key class and the Factory's type argument must both be UnbindFragment, or the returned
     * factory would serve the wrong type.
     */
    @f8.a_2
    @d_2
    @i8.a_2(UnbindFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(UnbindFragmentSubcomponent.Factory builder);

    @k_2
    public interface UnbindFragmentSubcomponent extends dagger.android.d_2<UnbindFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<UnbindFragment> {

        }
    }
}
