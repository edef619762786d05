/*
 * Makes ModifyFullNameFragment injectable by declaring a subcomponent for it and adding that
 * subcomponent's factory to the map of injector factories.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.ModifyFullNameFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyFullNameFragmentInject {
    private UserInfoModule_ModifyFullNameFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(ModifyFullNameFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyFullNameFragmentSubcomponent.Factory builder);

    /**
     * A fresh instance of this subcomponent is created, seeded with the fragment, each time the
     * fragment asks to be injected. Nothing is shared between two fragment instances through it.
     */
    @Subcomponent
    public interface ModifyFullNameFragmentSubcomponent extends AndroidInjector<ModifyFullNameFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyFullNameFragment> {

        }
    }
}
