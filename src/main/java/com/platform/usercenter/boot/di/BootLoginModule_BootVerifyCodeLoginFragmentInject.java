/*
 * Module Dagger generates from BootLoginModule.bootVerifyCodeLoginFragmentInject: it declares the
 * verify-code fragment's subcomponent and binds its Factory into the injector map, keyed by that
 * fragment's class, for dagger-android to find.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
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
@Module(subcomponents = BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootVerifyCodeLoginFragmentInject {
    private BootLoginModule_BootVerifyCodeLoginFragmentInject() {
    }

    /**
     * Lookup uses the exact runtime class, so subclasses find no entry.
     */
    @Binds
    @IntoMap
    @ClassKey(BootVerifyCodeLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootVerifyCodeLoginFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<BootVerifyCodeLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootVerifyCodeLoginFragment> {
        }
    }
}
