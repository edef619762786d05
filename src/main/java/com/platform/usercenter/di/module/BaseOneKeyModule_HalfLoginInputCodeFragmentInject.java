/*
 * Registers HalfLoginInputCodFragment for members injection. The binding below adds the
 * subcomponent's factory to Dagger's class-keyed map, where the dispatching injector looks it up
 * to build a subcomponent and inject the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_HalfLoginInputCodeFragmentInject {
    private BaseOneKeyModule_HalfLoginInputCodeFragmentInject() {
    }

    // The key must equal the exact runtime class of the injected instance, since lookup goes by
    // that class.
    @Binds
    @ClassKey(HalfLoginInputCodFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfLoginInputCodFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface HalfLoginInputCodFragmentSubcomponent extends AndroidInjector<HalfLoginInputCodFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<HalfLoginInputCodFragment> {
        }
    }
}
