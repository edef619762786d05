/*
 * Gives RefreshTokenOneKeyFragment its own Dagger Android subcomponent. It adds that
 * subcomponent's factory to the class-keyed map of injector factories, so the fragment's members
 * can be injected through a lookup by its class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.class)
public abstract class DiffModule_RefreshTokenOneKeyFragmentInject {
    private DiffModule_RefreshTokenOneKeyFragmentInject() {
    }

    @Subcomponent
    public interface RefreshTokenOneKeyFragmentSubcomponent extends AndroidInjector<RefreshTokenOneKeyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefreshTokenOneKeyFragment> {
        }
    }

    /**
     * The map key is the exact fragment class, so a second binding under the same ClassKey makes
     * Dagger report a duplicate map key.
     */
    @Binds
    @ClassKey(RefreshTokenOneKeyFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefreshTokenOneKeyFragmentSubcomponent.Factory factory);
}
