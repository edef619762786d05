/*
 * Makes HalfSetPdBirthdayFragment injectable: the abstract binding places its subcomponent factory
 * in the class-keyed map of AndroidInjector factories, from which the dispatching injector builds
 * a subcomponent that injects the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_NewHalfSetPdBirthdayFragment {
    private BaseOneKeyModule_NewHalfSetPdBirthdayFragment() {
    }

    @Binds
    @ClassKey(HalfSetPdBirthdayFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfSetPdBirthdayFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface HalfSetPdBirthdayFragmentSubcomponent extends AndroidInjector<HalfSetPdBirthdayFragment> {

        /**
         * Dagger supplies the implementation; calling create with the fragment yields the
         * subcomponent whose inject method fills that fragment's fields.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<HalfSetPdBirthdayFragment> {
        }
    }
}
