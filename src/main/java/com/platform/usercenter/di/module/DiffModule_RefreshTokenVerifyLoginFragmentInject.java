/*
 * Registers RefreshTokenVerifyLoginFragment with Dagger Android. A nested subcomponent injects the
 * fragment, and its factory is bound into the injector map keyed by the fragment class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.class)
public abstract class DiffModule_RefreshTokenVerifyLoginFragmentInject {
    private DiffModule_RefreshTokenVerifyLoginFragmentInject() {
    }

    @Subcomponent
    public interface RefreshTokenVerifyLoginFragmentSubcomponent extends AndroidInjector<RefreshTokenVerifyLoginFragment> {
        /**
         * Dagger supplies the implementation of this factory. Its create method takes the fragment
         * instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefreshTokenVerifyLoginFragment> {
        }
    }

    @Binds
    @ClassKey(RefreshTokenVerifyLoginFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefreshTokenVerifyLoginFragmentSubcomponent.Factory factory);
}
