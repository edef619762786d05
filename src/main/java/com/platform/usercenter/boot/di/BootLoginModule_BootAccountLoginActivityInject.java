/*
 * Module Dagger generates from BootLoginModule.bootAccountLoginActivityInject: it declares the
 * activity's subcomponent and binds that subcomponent's Factory into the injector map under the
 * activity's class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of any component that installs this module.
 */
@Module(subcomponents = BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.class)
public abstract class BootLoginModule_BootAccountLoginActivityInject {
    private BootLoginModule_BootAccountLoginActivityInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(BootAccountLoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootAccountLoginActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent()
    public interface BootAccountLoginActivitySubcomponent extends AndroidInjector<BootAccountLoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootAccountLoginActivity> {
        }
    }
}
