/*
 * Module Dagger generates from BootLoginModule.bootForgetPasswordFragmentInject: it declares the
 * fragment's subcomponent and binds its Factory into the injector map, keyed by the fragment
 * class, for dagger-android to look up.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.class)
public abstract class BootLoginModule_BootForgetPasswordFragmentInject {
    private BootLoginModule_BootForgetPasswordFragmentInject() {
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of the fragment would find no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(BootForgetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootForgetPasswordFragmentSubcomponent.Factory builder);

    /**
     * Has no modules of its own and sees only its parent's bindings.
     */
    @ActivityScope
    @Subcomponent()
    public interface BootForgetPasswordFragmentSubcomponent extends AndroidInjector<BootForgetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootForgetPasswordFragment> {
        }
    }
}
