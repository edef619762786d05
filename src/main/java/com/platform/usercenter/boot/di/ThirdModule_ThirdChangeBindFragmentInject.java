/*
 * Registers the subcomponent that injects ThirdChangeBindFragment and binds its factory under that
 * class in the injector map. The lookup uses the fragment's exact class, so this entry does not
 * cover HalfThirdChangeBindFragment.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdChangeBindFragmentInject {
    /**
     * Not instantiated; it serves only as a Dagger module.
     */
    private ThirdModule_ThirdChangeBindFragmentInject() {
    }

    /**
     * Binds the Factory interface below as the map value.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdChangeBindFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdChangeBindFragmentSubcomponent.Factory builder);

    /**
     * A new instance per fragment injection owns its scoped objects.
     */
    @ActivityScope
    @Subcomponent()
    public interface ThirdChangeBindFragmentSubcomponent
            extends AndroidInjector<ThirdChangeBindFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdChangeBindFragment> {
        }
    }
}
