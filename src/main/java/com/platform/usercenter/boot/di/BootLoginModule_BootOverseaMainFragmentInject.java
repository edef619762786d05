/*
 * Module Dagger generates from BootLoginModule.bootOverseaMainFragmentInject: it declares the
 * fragment's subcomponent and binds its Factory into the injector map under that fragment's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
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
@Module(subcomponents = BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.class)
public abstract class BootLoginModule_BootOverseaMainFragmentInject {
    private BootLoginModule_BootOverseaMainFragmentInject() {
    }

    /**
     * The class key must match the injected class exactly.
     */
    @Binds
    @IntoMap
    @ClassKey(BootOverseaMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootOverseaMainFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootOverseaMainFragmentSubcomponent extends AndroidInjector<BootOverseaMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootOverseaMainFragment> {
        }
    }
}
