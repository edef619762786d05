/*
 * Module Dagger generates from BootLoginModule.bootPasswordLoginFragmentInject: it declares the
 * password fragment's subcomponent and binds its Factory into the injector map under that
 * fragment's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Makes the subcomponent a child of the component that installs this module.
 */
@Module(subcomponents = BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootPasswordLoginFragmentInject {
    private BootLoginModule_BootPasswordLoginFragmentInject() {
    }

    /**
     * Lookup is by exact class; a subclass of the fragment finds no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(BootPasswordLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootPasswordLoginFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootPasswordLoginFragmentSubcomponent extends AndroidInjector<BootPasswordLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootPasswordLoginFragment> {
        }
    }
}
