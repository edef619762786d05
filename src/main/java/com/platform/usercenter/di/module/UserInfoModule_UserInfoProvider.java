/*
 * Makes UserInfoProvider injectable by declaring a subcomponent for it and binding that
 * subcomponent's factory under UserInfoProvider.class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.UserInfoProvider;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.class)
public abstract class UserInfoModule_UserInfoProvider {
    private UserInfoModule_UserInfoProvider() {}

    /**
     * This entry sits in the same class-keyed map as the activity and fragment factories, so the
     * lookup treats UserInfoProvider like any other injection target.
     */
    @Binds
    @IntoMap
    @ClassKey(UserInfoProvider.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserInfoProviderSubcomponent.Factory builder);

    @Subcomponent
    public interface UserInfoProviderSubcomponent extends AndroidInjector<UserInfoProvider> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UserInfoProvider> {

        }
    }
}
