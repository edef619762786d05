/*
 * Makes UserSettingBodyFragment injectable via a subcomponent and a factory entry keyed by that
 * fragment's class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.UserSettingBodyFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

/**
 * The class is named after the declaring method in UserInfoModule, while the subcomponent and the
 * key use the actual type, UserSettingBodyFragment.
 */
@Module(subcomponents = UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.class)
public abstract class UserInfoModule_UserGuideBodyFragmentInject {
    private UserInfoModule_UserGuideBodyFragmentInject() {}

    /**
     * The lookup uses this key, not the module's name, so a mismatch between the two names has no
     * effect.
     */
    @Binds
    @IntoMap
    @ClassKey(UserSettingBodyFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserSettingBodyFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface UserSettingBodyFragmentSubcomponent extends AndroidInjector<UserSettingBodyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserSettingBodyFragment> {

        }
    }
}
