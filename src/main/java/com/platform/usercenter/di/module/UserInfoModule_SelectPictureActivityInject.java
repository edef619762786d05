/*
 * Registers SelectPictureActivity for injection by pairing a subcomponent for it with a map entry
 * that holds the subcomponent's factory.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.SelectPictureActivity;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.class)
public abstract class UserInfoModule_SelectPictureActivityInject {
    private UserInfoModule_SelectPictureActivityInject() {}

    /**
     * Keyed by the activity class. SelectPictureFragment has a separate entry in its own module,
     * because keys are matched as exact classes.
     */
    @Binds
    @IntoMap
    @ClassKey(SelectPictureActivity.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectPictureActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SelectPictureActivitySubcomponent extends AndroidInjector<SelectPictureActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectPictureActivity> {

        }
    }
}
