/*
 * Registers SettingUserInfoFragment for member injection through a per-fragment subcomponent and a
 * factory binding keyed by the fragment's class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.SettingUserInfoFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SettingUserInfoFragmentInject.SettingUserInfoFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingUserInfoFragmentInject {
    private UserInfoModule_SettingUserInfoFragmentInject() {}

    /**
     * The dispatching injector finds this factory by the fragment's runtime class, then calls
     * create and inject on the result, in that order.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingUserInfoFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingUserInfoFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SettingUserInfoFragmentSubcomponent extends AndroidInjector<SettingUserInfoFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingUserInfoFragment> {

        }
    }
}
