/*
 * Module Dagger generates from BootLoginModule.bootMainFragmentInject, binding the main fragment's
 * subcomponent Factory into the injector map under the fragment's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.class)
public abstract class BootLoginModule_BootMainFragmentInject {
    private BootLoginModule_BootMainFragmentInject() {
    }

    /**
     * The key is the exact class; a subclass would not match.
     */
    @Binds
    @IntoMap
    @ClassKey(BootMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootMainFragmentSubcomponent.Factory builder);

    /**
     * No modules of its own; it uses only the parent's bindings.
     */
    @ActivityScope
    @Subcomponent()
    public interface BootMainFragmentSubcomponent extends AndroidInjector<BootMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootMainFragment> {
        }
    }
}
