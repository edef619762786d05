/*
 * Spells out what halfAccountSetPasswordFragment declares in BaseOneKeyModule; that method has no
 * Inject suffix, hence this module's name. HalfAccountSetPasswordFragment gets a subcomponent and
 * a class-keyed Factory entry in the injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfAccountSetPasswordFragment {
    private BaseOneKeyModule_HalfAccountSetPasswordFragment() {
    }

    /**
     * Lists no modules, so every dependency of the fragment must be bound in the parent component.
     */
    @Subcomponent
    public interface HalfAccountSetPasswordFragmentSubcomponent extends AndroidInjector<HalfAccountSetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfAccountSetPasswordFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(HalfAccountSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfAccountSetPasswordFragmentSubcomponent.Factory builder);
}
