/*
 * Spells out what halfLoginFragmentInject declares. HalfLoginFragment gains a subcomponent,
 * created through its Factory for each instance the dispatching injector handles, with
 * dependencies from parent bindings.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfLoginFragmentInject.HalfLoginFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfLoginFragmentInject {
    private BaseOneKeyModule_HalfLoginFragmentInject() {
    }

    @Subcomponent
    public interface HalfLoginFragmentSubcomponent extends AndroidInjector<HalfLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfLoginFragment> {
        }
    }

    /**
     * Keyed by the exact class HalfLoginFragment, so subclasses need their own entry, and
     * duplicates in one component fail the build.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfLoginFragmentSubcomponent.Factory builder);
}
