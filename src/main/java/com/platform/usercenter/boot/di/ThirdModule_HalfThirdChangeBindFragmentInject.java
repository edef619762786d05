/*
 * Declares the subcomponent that injects HalfThirdChangeBindFragment, and binds its factory into
 * the class-keyed AndroidInjector.Factory map. The fragment's injection call finds this factory by
 * its runtime class.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.class)
public abstract class ThirdModule_HalfThirdChangeBindFragmentInject {
    /**
     * Never instantiated; Dagger reads only the annotations.
     */
    private ThirdModule_HalfThirdChangeBindFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(HalfThirdChangeBindFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HalfThirdChangeBindFragmentSubcomponent.Factory builder);

    /**
     * A fresh subcomponent is built per injection, so scoped bindings don't outlive it.
     */
    @ActivityScope
    @Subcomponent()
    public interface HalfThirdChangeBindFragmentSubcomponent
            extends AndroidInjector<HalfThirdChangeBindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfThirdChangeBindFragment> {
        }
    }
}
