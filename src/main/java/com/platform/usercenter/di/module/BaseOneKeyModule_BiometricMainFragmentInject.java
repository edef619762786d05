/*
 * Provides injection for BiometricMainPanelFragment, as declared through
 * biometricMainFragmentInject. The module carries the method's name, while the subcomponent, built
 * per instance from parent bindings, carries the class's name.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_BiometricMainFragmentInject {
    private BaseOneKeyModule_BiometricMainFragmentInject() {
    }

    @Subcomponent
    public interface BiometricMainPanelFragmentSubcomponent extends AndroidInjector<BiometricMainPanelFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BiometricMainPanelFragment> {
        }
    }

    /**
     * Lookup is by the instance's exact class, so this key must stay BiometricMainPanelFragment
     * for the panel to be injected.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricMainPanelFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BiometricMainPanelFragmentSubcomponent.Factory builder);
}
