/*
 * Registers an injector for VerifyMainFragment by placing its subcomponent Factory into the
 * class-keyed map of AndroidInjector factories, letting dagger.android find the right injector
 * from the fragment's class at injection time.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.ui.VerifyMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module to make {@link VerifyMainFragment} available to the graph. */
@Module(
    subcomponents = {
        BaseVerifyModule_VerifyMainFragmentInject.VerifyMainFragmentSubcomponent.class
    }
)
public abstract class BaseVerifyModule_VerifyMainFragmentInject {
    private BaseVerifyModule_VerifyMainFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(VerifyMainFragment.class)
    abstract dagger.android.AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyMainFragmentSubcomponent.Factory builder);

    // The subcomponent inherits inject(VerifyMainFragment) from AndroidInjector; its Factory's
    // create takes the fragment instance and returns a subcomponent ready to inject it.
    @Subcomponent
    public interface VerifyMainFragmentSubcomponent
            extends dagger.android.AndroidInjector<VerifyMainFragment> {
        @Subcomponent.Factory
        public interface Factory
                extends dagger.android.AndroidInjector.Factory<VerifyMainFragment> {}
    }
}
