/*
 * Registers an injector for VerifySuccessFragment: the subcomponent Factory is bound into the
 * AndroidInjector factory map keyed by VerifySuccessFragment.class, from which dagger.android
 * builds a subcomponent to inject the fragment.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.ui.VerifySuccessFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module to make {@link VerifySuccessFragment} available to the graph. */
@Module(
    subcomponents = {
        BaseVerifyModule_VerifySuccessFragmentInject.VerifySuccessFragmentSubcomponent.class
    }
)
public abstract class BaseVerifyModule_VerifySuccessFragmentInject {
    private BaseVerifyModule_VerifySuccessFragmentInject() {}

    // Each ClassKey must be unique in the map; a second binding under the same class key makes
    // Dagger reject the graph.
    @Binds
    @IntoMap
    @ClassKey(VerifySuccessFragment.class)
    abstract dagger.android.AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifySuccessFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface VerifySuccessFragmentSubcomponent
            extends dagger.android.AndroidInjector<VerifySuccessFragment> {
        @Subcomponent.Factory
        public interface Factory
                extends dagger.android.AndroidInjector.Factory<VerifySuccessFragment> {}
    }
}
