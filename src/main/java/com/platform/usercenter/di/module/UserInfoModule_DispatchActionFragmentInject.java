package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.empty.DispatchActionFragment;

import f8.h;
import f8.k_2;

import i8.d_2;

/**
 * This module points at the nested subcomponent, which is how that subcomponent becomes reachable
 * from the graph.
 */
@h(subcomponents = UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.class)
public abstract class UserInfoModule_DispatchActionFragmentInject {
    /**
     * The private constructor stops anyone creating this class; only its annotations and abstract
     * method are used.
     */
    private UserInfoModule_DispatchActionFragmentInject() {}

    /**
     * The class key names DispatchActionFragment. The Factory parameter is returned under that
     * key, so the key and the Factory type must name the same class.
     */
    @f8.a_2
    @d_2
    @i8.a_2(DispatchActionFragment.class)

    abstract dagger.android.d_2.b_2<?> bindAndroidInjectorFactory(DispatchActionFragmentSubcomponent.Factory builder);

    /**
     * This subcomponent is declared with no modules, so it sees only the bindings of its parent.
     */
    @k_2
    public interface DispatchActionFragmentSubcomponent extends dagger.android.d_2<DispatchActionFragment> {
        @k_2.b_2
        interface Factory extends dagger.android.d_2.b_2<DispatchActionFragment> {

        }
    }
}
