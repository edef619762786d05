/*
 * Makes SettingUserInfoEntranceFragment injectable by declaring its subcomponent and placing that
 * subcomponent's factory in the class-keyed map of injector factories.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoEntranceFragmentInject {
    private UserInfoModule_SettingUserInfoEntranceFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(SettingUserInfoEntranceFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingUserInfoEntranceFragmentSubcomponent.Factory builder);

    /**
     * This is a child of the component that installs this module. Any dependency the fragment asks
     * for must be bound there, or the build fails with a missing binding.
     */
    @Subcomponent
    public interface SettingUserInfoEntranceFragmentSubcomponent extends AndroidInjector<SettingUserInfoEntranceFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingUserInfoEntranceFragment> {

        }
    }
}
