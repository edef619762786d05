/*
 * Lets HalfLoginSetPwdFragment receive injected members: its subcomponent factory is bound into
 * the map of AndroidInjector factories under the fragment's class, and the subcomponent it creates
 * performs the injection.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_HalfLoginSetPwdFragmentInject {
    private BaseOneKeyModule_HalfLoginSetPwdFragmentInject() {
    }

    @Binds
    @ClassKey(HalfLoginSetPwdFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfLoginSetPwdFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface HalfLoginSetPwdFragmentSubcomponent extends AndroidInjector<HalfLoginSetPwdFragment> {

        /**
         * Dagger implements this factory; its create method takes the fragment instance and
         * returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<HalfLoginSetPwdFragment> {
        }
    }
}
