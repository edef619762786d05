/*
 * Wires SettingUserInfoContainerFragment into injection through the subcomponent declared below
 * and a binding of its factory under the fragment's class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.SettingUserInfoContainerFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SettingUserInfoContainerFragmentInject.SettingUserInfoContainerFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoContainerFragmentInject {
    private UserInfoModule_SettingUserInfoContainerFragmentInject() {}

    /**
     * This entry is independent of those for SettingUserInfoFragment and
     * SettingUserInfoEntranceFragment. Each fragment class needs its own key to be injectable.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingUserInfoContainerFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingUserInfoContainerFragmentSubcomponent.Factory builder);

    /**
     * Extending AndroidInjector supplies the inject(instance) method that the dispatching injector
     * calls after creating this subcomponent.
     */
    @Subcomponent
    public interface SettingUserInfoContainerFragmentSubcomponent extends AndroidInjector<SettingUserInfoContainerFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingUserInfoContainerFragment> {

        }
    }
}
