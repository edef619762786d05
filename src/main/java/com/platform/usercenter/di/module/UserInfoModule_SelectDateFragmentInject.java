/*
 * Declares the injection path for SelectDateFragment: a subcomponent for the fragment, with its
 * factory bound under the fragment's class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.SelectDateFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectDateFragmentInject {
    private UserInfoModule_SelectDateFragmentInject() {}

    /**
     * The wildcard return type matches the map's value type, so factories for many different
     * classes can share this one multibinding.
     */
    @Binds
    @IntoMap
    @ClassKey(SelectDateFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectDateFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SelectDateFragmentSubcomponent extends AndroidInjector<SelectDateFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectDateFragment> {

        }
    }
}
