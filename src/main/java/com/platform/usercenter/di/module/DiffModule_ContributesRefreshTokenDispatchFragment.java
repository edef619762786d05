/*
 * Registers RefreshTokenDispatchFragment for members injection: its subcomponent factory is bound
 * under the fragment's class in the map of AndroidInjector factories, which the dispatching
 * injector reads when injecting the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.class})
public abstract class DiffModule_ContributesRefreshTokenDispatchFragment {
    private DiffModule_ContributesRefreshTokenDispatchFragment() {
    }

    // The class key must be the exact runtime class of the injected fragment, because factories
    // are looked up by that class.
    @Binds
    @ClassKey(RefreshTokenDispatchFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefreshTokenDispatchFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface RefreshTokenDispatchFragmentSubcomponent extends AndroidInjector<RefreshTokenDispatchFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<RefreshTokenDispatchFragment> {
        }
    }
}
