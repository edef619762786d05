/*
 * Makes DispatchActionFragment injectable by declaring a subcomponent for it and publishing that
 * subcomponent's factory in the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.ui.empty.DispatchActionFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.class)
public abstract class UserInfoModule_DispatchActionFragmentInject {
    private UserInfoModule_DispatchActionFragmentInject() {}

    /**
     * The factory enters the map under DispatchActionFragment.class. The dispatching injector
     * looks up the instance's exact runtime class, so a subclass would need its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(DispatchActionFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DispatchActionFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface DispatchActionFragmentSubcomponent extends AndroidInjector<DispatchActionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DispatchActionFragment> {

        }
    }
}
