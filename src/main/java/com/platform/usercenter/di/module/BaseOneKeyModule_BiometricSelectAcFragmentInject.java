/*
 * Lets BiometricSelectAcFragment be injected through dagger.android. The component installing this
 * module maps the fragment class to a Factory that creates a module-less subcomponent for each
 * instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricSelectAcFragmentInject {
    private BaseOneKeyModule_BiometricSelectAcFragmentInject() {
    }

    @Subcomponent
    public interface BiometricSelectAcFragmentSubcomponent extends AndroidInjector<BiometricSelectAcFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricSelectAcFragment> {
        }
    }

    /**
     * Aliases the Factory as the map value; without it, injecting the fragment finds no factory
     * and throws at runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricSelectAcFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BiometricSelectAcFragmentSubcomponent.Factory builder);
}
