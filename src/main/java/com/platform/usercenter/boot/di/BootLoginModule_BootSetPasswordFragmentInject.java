/*
 * Module Dagger generates from BootLoginModule.bootSetPasswordFragmentInject: it declares the
 * set-password fragment's subcomponent and binds its Factory into the injector map under that
 * class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Makes the subcomponent a child of the installing component.
 */
@Module(subcomponents = BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.class)
public abstract class BootLoginModule_BootSetPasswordFragmentInject {
    private BootLoginModule_BootSetPasswordFragmentInject() {
    }

    /**
     * The class key must equal the injected class exactly.
     */
    @Binds
    @IntoMap
    @ClassKey(BootSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootSetPasswordFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootSetPasswordFragmentSubcomponent extends AndroidInjector<BootSetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootSetPasswordFragment> {
        }
    }
}
