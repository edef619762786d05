/*
 * Lets OnekeyRegisterMainFragment receive injected members: its subcomponent factory goes into the
 * map of AndroidInjector factories under the fragment's class, and the subcomponent it creates
 * injects the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_OnekeyRegisterMainFragmentInject {
    private BaseOneKeyModule_OnekeyRegisterMainFragmentInject() {
    }

    // Because the parameter is the subcomponent's factory interface, Dagger binds its own
    // implementation of that factory as the map value.
    @Binds
    @ClassKey(OnekeyRegisterMainFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnekeyRegisterMainFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface OnekeyRegisterMainFragmentSubcomponent extends AndroidInjector<OnekeyRegisterMainFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<OnekeyRegisterMainFragment> {
        }
    }
}
