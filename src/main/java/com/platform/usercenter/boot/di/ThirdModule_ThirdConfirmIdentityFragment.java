/*
 * Declares the injector for ThirdConfirmIdentityFragment. A subcomponent scoped with ActivityScope
 * is created per injection, and its factory is bound into the class-keyed map so the fragment's
 * injection call can find it.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdConfirmIdentityFragment {
    /**
     * Only annotations matter, so construction is blocked.
     */
    private ThirdModule_ThirdConfirmIdentityFragment() {
    }

    /**
     * Keyed by ThirdConfirmIdentityFragment, not by the module's name, which lacks the Inject
     * suffix used by its siblings.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdConfirmIdentityFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdConfirmIdentityFragmentSubcomponent.Factory builder);

    /**
     * Each fragment injection gets its own instance and scoped objects.
     */
    @ActivityScope
    @Subcomponent()
    public interface ThirdConfirmIdentityFragmentSubcomponent
            extends AndroidInjector<ThirdConfirmIdentityFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdConfirmIdentityFragment> {
        }
    }
}
