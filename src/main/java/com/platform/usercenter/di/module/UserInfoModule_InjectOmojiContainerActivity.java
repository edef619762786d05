/*
 * Lets OmojiContainerActivity be injected: the subcomponent declared here is reached through a
 * factory bound under OmojiContainerActivity.class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.OmojiContainerActivity;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_InjectOmojiContainerActivity.OmojiContainerActivitySubcomponent.class)
public abstract class UserInfoModule_InjectOmojiContainerActivity {
    private UserInfoModule_InjectOmojiContainerActivity() {}

    @Binds
    @IntoMap
    @ClassKey(OmojiContainerActivity.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OmojiContainerActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface OmojiContainerActivitySubcomponent extends AndroidInjector<OmojiContainerActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OmojiContainerActivity> {

        }
    }
}
