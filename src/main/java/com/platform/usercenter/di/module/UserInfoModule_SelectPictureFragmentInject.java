/*
 * Gives SelectPictureFragment an injector via a subcomponent for the fragment and a class-keyed
 * binding of its factory.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.SelectPictureFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.class)
public abstract class UserInfoModule_SelectPictureFragmentInject {
    private UserInfoModule_SelectPictureFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(SelectPictureFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectPictureFragmentSubcomponent.Factory builder);

    /**
     * The fragment's members are filled from the parent graph when inject runs, since this
     * subcomponent contributes no bindings of its own.
     */
    @Subcomponent
    public interface SelectPictureFragmentSubcomponent extends AndroidInjector<SelectPictureFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SelectPictureFragment> {

        }
    }
}
