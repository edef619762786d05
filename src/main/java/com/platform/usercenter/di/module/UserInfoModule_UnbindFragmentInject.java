/*
 * Lets UnbindFragment be injected by declaring a subcomponent for it and binding the
 * subcomponent's factory under UnbindFragment.class.
 */
package com.platform.usercenter.di.module;

import dagger.multibindings.ClassKey;

import dagger.Binds;

import dagger.android.AndroidInjector;

import com.platform.usercenter.dialog.UnbindFragment;

import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.IntoMap;

@Module(subcomponents = UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.class)
public abstract class UserInfoModule_UnbindFragmentInject {
    private UserInfoModule_UnbindFragmentInject() {}

    @Binds
    @IntoMap
    @ClassKey(UnbindFragment.class)

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnbindFragmentSubcomponent.Factory builder);

    /**
     * The nested Factory's create takes the fragment as a bound seed, so the fragment itself is
     * also available as a dependency inside this subcomponent's graph.
     */
    @Subcomponent
    public interface UnbindFragmentSubcomponent extends AndroidInjector<UnbindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UnbindFragment> {

        }
    }
}
