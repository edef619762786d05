/*
 * Registers a subcomponent that injects BootVerifyMainLoginFragment, and binds its factory into
 * the class-keyed map of injector factories that dagger.android searches when the fragment asks to
 * be injected.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * 登录主界面
 */
@Module(subcomponents = BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootVerifyMainLoginFragmentInject {
    /**
     * Private constructor: the class only carries binding declarations for Dagger and is never
     * instantiated.
     */
    private BootLoginModule_BootVerifyMainLoginFragmentInject() {
    }

    /**
     * The key is the fragment's class. A second entry under the same key anywhere in the graph is
     * rejected as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(BootVerifyMainLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootVerifyMainLoginFragmentSubcomponent.Factory builder);

    /**
     * Each injection builds a new subcomponent, so ActivityScope bindings live only as long as
     * that one fragment's graph.
     */
    @ActivityScope
    @Subcomponent()
    public interface BootVerifyMainLoginFragmentSubcomponent
            extends AndroidInjector<BootVerifyMainLoginFragment> {

        /**
         * Dagger implements this factory, and the map entry above exposes it to the injector
         * lookup.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootVerifyMainLoginFragment> {
        }
    }
}
