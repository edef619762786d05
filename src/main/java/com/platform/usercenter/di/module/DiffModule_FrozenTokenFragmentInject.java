/*
 * Registers a Dagger Android injector for FrozenTokenFragment. The module declares a subcomponent
 * whose factory builds an AndroidInjector for that fragment. It then binds that factory into the
 * class-keyed map of injector factories, so a dispatching injector can find it by the fragment's
 * class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.class)
public abstract class DiffModule_FrozenTokenFragmentInject {
    private DiffModule_FrozenTokenFragmentInject() {
    }

    @Subcomponent
    public interface FrozenTokenFragmentSubcomponent extends AndroidInjector<FrozenTokenFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FrozenTokenFragment> {
        }
    }

    @Binds
    @ClassKey(FrozenTokenFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FrozenTokenFragmentSubcomponent.Factory factory);
}
