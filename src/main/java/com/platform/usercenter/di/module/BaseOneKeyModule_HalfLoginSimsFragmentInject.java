/*
 * Adds HalfLoginSimsFragment to the class-keyed map of injector factories, so dispatching
 * injection of that fragment creates the subcomponent declared here and injects its members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_HalfLoginSimsFragmentInject {
    // The private constructor keeps the module from being instantiated from outside; Dagger reads
    // its abstract binding and nested subcomponent instead.
    private BaseOneKeyModule_HalfLoginSimsFragmentInject() {
    }

    @Binds
    @ClassKey(HalfLoginSimsFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfLoginSimsFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface HalfLoginSimsFragmentSubcomponent extends AndroidInjector<HalfLoginSimsFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<HalfLoginSimsFragment> {
        }
    }
}
