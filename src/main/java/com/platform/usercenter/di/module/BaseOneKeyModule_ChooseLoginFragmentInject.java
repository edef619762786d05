/*
 * Spells out what chooseLoginFragmentInject declares. ChooseLoginFragment receives a subcomponent
 * whose Factory sits in the class-keyed injector map, so injecting an instance builds that
 * subcomponent and resolves dependencies from the parent.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_ChooseLoginFragmentInject {
    private BaseOneKeyModule_ChooseLoginFragmentInject() {
    }

    @Subcomponent
    public interface ChooseLoginFragmentSubcomponent extends AndroidInjector<ChooseLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseLoginFragment> {
        }
    }

    /**
     * Exactly one entry per class key is allowed in a component, so ChooseLoginFragment may be
     * bound here only.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseLoginFragmentSubcomponent.Factory builder);
}
