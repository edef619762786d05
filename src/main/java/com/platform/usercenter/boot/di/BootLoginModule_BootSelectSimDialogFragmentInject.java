/*
 * Module Dagger generates from BootLoginModule.bootSelectSimDialogFragmentInject: it declares the
 * dialog fragment's subcomponent and binds its Factory into the injector map, keyed by the
 * dialog's class, for dagger-android to find.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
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
@Module(subcomponents = BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.class)
public abstract class BootLoginModule_BootSelectSimDialogFragmentInject {
    private BootLoginModule_BootSelectSimDialogFragmentInject() {
    }

    /**
     * The key is the exact class, so a subclass of the dialog would not match.
     */
    @Binds
    @IntoMap
    @ClassKey(BootSelectSimDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootSelectSimDialogFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootSelectSimDialogFragmentSubcomponent extends AndroidInjector<BootSelectSimDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootSelectSimDialogFragment> {
        }
    }
}
