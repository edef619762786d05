/*
 * Makes SelectSimInfoDialogFragment injectable: its subcomponent factory is bound under the
 * fragment's class in the map of AndroidInjector factories, and each injection request builds a
 * subcomponent from it.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_SelectSimInfoDialogFragmentInject {
    private BaseOneKeyModule_SelectSimInfoDialogFragmentInject() {
    }

    @Binds
    @ClassKey(SelectSimInfoDialogFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectSimInfoDialogFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface SelectSimInfoDialogFragmentSubcomponent extends AndroidInjector<SelectSimInfoDialogFragment> {

        /**
         * Dagger implements this interface; create receives the fragment instance and returns the
         * subcomponent that injects it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<SelectSimInfoDialogFragment> {
        }
    }
}
