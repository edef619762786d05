/*
 * Registers an injector for VerifyFragment: the subcomponent's Factory goes into the map of
 * AndroidInjector factories under the key VerifyFragment.class, where dagger.android looks it up
 * to build a subcomponent and inject the fragment.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.ui.VerifyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module to make {@link VerifyFragment} available to the graph. */
@Module(
    subcomponents = {
        BaseVerifyModule_VerifyFragmentInject.VerifyFragmentSubcomponent.class
    }
)
public abstract class BaseVerifyModule_VerifyFragmentInject {
    private BaseVerifyModule_VerifyFragmentInject() {}

    // The abstract @Binds method has no body; it only tells Dagger to expose the Factory under the
    // AndroidInjector.Factory<?> map value type.
    @Binds
    @IntoMap
    @ClassKey(VerifyFragment.class)
    abstract dagger.android.AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface VerifyFragmentSubcomponent
            extends dagger.android.AndroidInjector<VerifyFragment> {
        @Subcomponent.Factory
        public interface Factory
                extends dagger.android.AndroidInjector.Factory<VerifyFragment> {}
    }
}
