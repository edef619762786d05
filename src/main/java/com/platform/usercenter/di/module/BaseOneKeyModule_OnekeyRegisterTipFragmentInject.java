/*
 * Adds OnekeyRegisterTipFragment to the class-keyed map of injector factories, so injecting that
 * fragment through the dispatching injector creates the subcomponent declared here and fills its
 * members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_OnekeyRegisterTipFragmentInject {
    private BaseOneKeyModule_OnekeyRegisterTipFragmentInject() {
    }

    @Binds
    @ClassKey(OnekeyRegisterTipFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnekeyRegisterTipFragmentSubcomponent.Factory factory);

    // As a subcomponent, it sees every binding of the parent component that installs this module,
    // in addition to its own.
    @Subcomponent
    public interface OnekeyRegisterTipFragmentSubcomponent extends AndroidInjector<OnekeyRegisterTipFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<OnekeyRegisterTipFragment> {
        }
    }
}
