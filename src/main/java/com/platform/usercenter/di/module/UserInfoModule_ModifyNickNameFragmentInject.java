/*
 * Registers ModifyNickNameFragment with the dispatching injector through a per-fragment
 * subcomponent and a class-keyed factory binding.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.ModifyNickNameFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifyNickNameFragmentInject {
    private UserInfoModule_ModifyNickNameFragmentInject() {}

    /**
     * The key must be the exact runtime class. The lookup does not walk superclasses, so a
     * subclass of ModifyNickNameFragment would find no factory here.
     */
    @Binds
    @IntoMap
    @ClassKey(ModifyNickNameFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyNickNameFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ModifyNickNameFragmentSubcomponent extends AndroidInjector<ModifyNickNameFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyNickNameFragment> {

        }
    }
}
