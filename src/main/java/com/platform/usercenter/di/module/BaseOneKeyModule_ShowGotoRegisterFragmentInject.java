/*
 * Adds ShowGotoRegisterFragment to the class-keyed map of injector factories. When the fragment is
 * injected, the dispatching injector finds this entry and uses the subcomponent declared below to
 * fill its members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_ShowGotoRegisterFragmentInject {
    private BaseOneKeyModule_ShowGotoRegisterFragmentInject() {
    }

    // Removing this entry leaves the fragment without a factory, so dispatching injection of it
    // fails at run time.
    @Binds
    @ClassKey(ShowGotoRegisterFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowGotoRegisterFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface ShowGotoRegisterFragmentSubcomponent extends AndroidInjector<ShowGotoRegisterFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ShowGotoRegisterFragment> {
        }
    }
}
