/*
 * Spells out what biometricLoginFragmentInject declares. BiometricLoginFragment gets a
 * subcomponent whose Factory is reachable through the class-keyed injector map, and it builds one
 * subcomponent per injected instance from parent bindings.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricLoginFragmentInject {
    private BaseOneKeyModule_BiometricLoginFragmentInject() {
    }

    @Subcomponent
    public interface BiometricLoginFragmentSubcomponent extends AndroidInjector<BiometricLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricLoginFragment> {
        }
    }

    /**
     * Binds the Factory interface itself; a second module keyed by BiometricLoginFragment in the
     * same component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BiometricLoginFragmentSubcomponent.Factory builder);
}
