/*
 * Supplies the ThirdInputCodeFragment injector through a per-injection subcomponent whose factory
 * is bound into the class-keyed map that dagger.android reads during fragment injection.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdInputCodeFragmentInject {
    /**
     * Blocks instantiation of this declaration-only class.
     */
    private ThirdModule_ThirdInputCodeFragmentInject() {
    }

    /**
     * This is the entry that the fragment's runtime class resolves to.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdInputCodeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdInputCodeFragmentSubcomponent.Factory builder);

    /**
     * Objects marked ActivityScope are created once per injected fragment.
     */
    @ActivityScope
    @Subcomponent()
    public interface ThirdInputCodeFragmentSubcomponent
            extends AndroidInjector<ThirdInputCodeFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdInputCodeFragment> {
        }
    }
}
