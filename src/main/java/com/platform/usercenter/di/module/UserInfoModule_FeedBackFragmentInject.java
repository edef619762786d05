/*
 * Registers FeedBackFragment for member injection through its own subcomponent and a map entry
 * keyed by its class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.FeedBackFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_FeedBackFragmentInject.FeedBackFragmentSubcomponent.class)
public abstract class UserInfoModule_FeedBackFragmentInject {
    private UserInfoModule_FeedBackFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(FeedBackFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeedBackFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface FeedBackFragmentSubcomponent extends AndroidInjector<FeedBackFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeedBackFragment> {

        }
    }
}
