/*
 * Declares a Dagger Android subcomponent for RefreshTokenPwdLoginFragment and contributes its
 * factory to the injector map under the fragment's class. Injection for that fragment is resolved
 * through that map entry.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.class)
public abstract class DiffModule_RefreshTokenPwdLoginFragmentInject {
    /**
     * The private constructor stops instantiation, because Dagger only reads this module's
     * annotations and abstract bindings and never needs an instance.
     */
    private DiffModule_RefreshTokenPwdLoginFragmentInject() {
    }

    @Subcomponent
    public interface RefreshTokenPwdLoginFragmentSubcomponent extends AndroidInjector<RefreshTokenPwdLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefreshTokenPwdLoginFragment> {
        }
    }

    @Binds
    @ClassKey(RefreshTokenPwdLoginFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefreshTokenPwdLoginFragmentSubcomponent.Factory factory);
}
