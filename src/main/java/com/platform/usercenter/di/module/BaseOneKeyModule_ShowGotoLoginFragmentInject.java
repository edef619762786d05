/*
 * Registers ShowGotoLoginFragment with the dispatching injector. The abstract binding maps the
 * fragment's class to its subcomponent factory, and that subcomponent performs the member
 * injection.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_ShowGotoLoginFragmentInject {
    // The private constructor stops outside instantiation; Dagger only reads the abstract binding
    // and the nested subcomponent.
    private BaseOneKeyModule_ShowGotoLoginFragmentInject() {
    }

    @Binds
    @ClassKey(ShowGotoLoginFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowGotoLoginFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface ShowGotoLoginFragmentSubcomponent extends AndroidInjector<ShowGotoLoginFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ShowGotoLoginFragment> {
        }
    }
}
