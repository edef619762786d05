/*
 * Supplies ModifyPwdFragment's injector: a subcomponent declared below and a binding that files
 * its factory under ModifyPwdFragment.class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyPwdFragmentInject {
    private UserInfoModule_ModifyPwdFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(ModifyPwdFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyPwdFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ModifyPwdFragmentSubcomponent extends AndroidInjector<ModifyPwdFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyPwdFragment> {

        }
    }
}
