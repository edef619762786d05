/*
 * Provides SecurityCenterFragment's injector through a subcomponent and a factory entry keyed by
 * SecurityCenterFragment.class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.SecurityCenterFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.class)
public abstract class UserInfoModule_SecurityCenterFragmentInject {
    private UserInfoModule_SecurityCenterFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(SecurityCenterFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SecurityCenterFragmentSubcomponent.Factory builder);

    /**
     * Has no modules or scope of its own, so everything it injects comes from the parent
     * component.
     */
    @Subcomponent
    public interface SecurityCenterFragmentSubcomponent extends AndroidInjector<SecurityCenterFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SecurityCenterFragment> {

        }
    }
}
