/*
 * Module Dagger generates from BootLoginModule.bootOneKeyFragmentInject: it binds the one-key
 * fragment's subcomponent Factory into the injector map under that fragment's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here makes it a child of the installing component.
 */
@Module(subcomponents = BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.class)
public abstract class BootLoginModule_BootOneKeyFragmentInject {
    private BootLoginModule_BootOneKeyFragmentInject() {
    }

    /**
     * Lookup is by exact runtime class, so subclasses do not match.
     */
    @Binds
    @IntoMap
    @ClassKey(BootOneKeyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootOneKeyFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootOneKeyFragmentSubcomponent extends AndroidInjector<BootOneKeyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootOneKeyFragment> {
        }
    }
}
