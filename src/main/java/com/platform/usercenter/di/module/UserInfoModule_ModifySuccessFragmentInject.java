/*
 * Lets ModifySuccessFragment receive member injection by declaring its subcomponent and binding
 * the subcomponent's factory into the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.class)
public abstract class UserInfoModule_ModifySuccessFragmentInject {
    private UserInfoModule_ModifySuccessFragmentInject() {}

    /**
     * Without this entry, injecting a ModifySuccessFragment through the dispatching injector
     * throws, because no factory is found for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(ModifySuccessFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifySuccessFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ModifySuccessFragmentSubcomponent extends AndroidInjector<ModifySuccessFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifySuccessFragment> {

        }
    }
}
