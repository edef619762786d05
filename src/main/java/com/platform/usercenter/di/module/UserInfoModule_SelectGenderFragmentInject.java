/*
 * Makes SelectGenderFragment injectable by declaring a subcomponent and placing that
 * subcomponent's factory into the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.SelectGenderFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectGenderFragmentInject {
    private UserInfoModule_SelectGenderFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(SelectGenderFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectGenderFragmentSubcomponent.Factory builder);

    /**
     * Each injection builds a new instance of this subcomponent seeded with the fragment, runs
     * inject, and keeps no reference to it afterwards.
     */
    @Subcomponent
    public interface SelectGenderFragmentSubcomponent extends AndroidInjector<SelectGenderFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectGenderFragment> {

        }
    }
}
