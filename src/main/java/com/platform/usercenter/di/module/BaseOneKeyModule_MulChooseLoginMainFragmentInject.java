/*
 * Makes MulChooseLoginMainFragment injectable: its subcomponent factory is bound into the map of
 * AndroidInjector factories under the fragment's class, and the created subcomponent injects the
 * fragment's members.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_MulChooseLoginMainFragmentInject {
    private BaseOneKeyModule_MulChooseLoginMainFragmentInject() {
    }

    @Binds
    @ClassKey(MulChooseLoginMainFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MulChooseLoginMainFragmentSubcomponent.Factory factory);

    // A subcomponent inherits the bindings of its parent component, so the fragment can receive
    // anything the parent graph provides.
    @Subcomponent
    public interface MulChooseLoginMainFragmentSubcomponent extends AndroidInjector<MulChooseLoginMainFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<MulChooseLoginMainFragment> {
        }
    }
}
