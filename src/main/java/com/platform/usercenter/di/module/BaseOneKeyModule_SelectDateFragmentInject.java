/*
 * Registers SelectDateFragment for members injection by binding its subcomponent factory into
 * Dagger's class-keyed map. The dispatching injector creates from it the subcomponent that injects
 * the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.SelectDateFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_SelectDateFragmentInject {
    private BaseOneKeyModule_SelectDateFragmentInject() {
    }

    // Lookup is by exact runtime class, so a subclass of SelectDateFragment would need its own
    // entry.
    @Binds
    @ClassKey(SelectDateFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectDateFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface SelectDateFragmentSubcomponent extends AndroidInjector<SelectDateFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<SelectDateFragment> {
        }
    }
}
