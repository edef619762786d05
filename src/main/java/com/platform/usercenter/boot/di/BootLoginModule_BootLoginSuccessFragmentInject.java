/*
 * Module Dagger generates from BootLoginModule.bootLoginSuccessFragmentInject: it declares the
 * success fragment's subcomponent and binds its Factory into the injector map under that
 * fragment's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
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
@Module(subcomponents = BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.class)
public abstract class BootLoginModule_BootLoginSuccessFragmentInject {
    private BootLoginModule_BootLoginSuccessFragmentInject() {
    }

    /**
     * Exact class key: injecting a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(BootLoginSuccessFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootLoginSuccessFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootLoginSuccessFragmentSubcomponent extends AndroidInjector<BootLoginSuccessFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootLoginSuccessFragment> {
        }
    }
}
