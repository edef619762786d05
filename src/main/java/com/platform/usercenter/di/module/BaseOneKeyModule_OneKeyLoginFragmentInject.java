/*
 * Registers OneKeyLoginFragment with the dispatching injector by binding its subcomponent factory
 * into the class-keyed factory map. Injecting the fragment then runs through the subcomponent
 * declared below.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_OneKeyLoginFragmentInject.OneKeyLoginFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_OneKeyLoginFragmentInject {
    // The private constructor means the module cannot be instantiated from outside; Dagger only
    // reads its binding and subcomponent.
    private BaseOneKeyModule_OneKeyLoginFragmentInject() {
    }

    @Binds
    @ClassKey(OneKeyLoginFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OneKeyLoginFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface OneKeyLoginFragmentSubcomponent extends AndroidInjector<OneKeyLoginFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<OneKeyLoginFragment> {
        }
    }
}
