/*
 * Makes ThirdCheckPwdFragment injectable by defining a subcomponent for it and binding that
 * subcomponent's factory into the map keyed by fragment class, which the injection call reads.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.class)
public abstract class ThirdModule_ThirdCheckPwdFragmentInject {
    /**
     * Prevents construction; the module's methods are abstract.
     */
    private ThirdModule_ThirdCheckPwdFragmentInject() {
    }

    /**
     * Only one binding per key is allowed across the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdCheckPwdFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdCheckPwdFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings last for this one injection's subcomponent.
     */
    @ActivityScope
    @Subcomponent()
    public interface ThirdCheckPwdFragmentSubcomponent
            extends AndroidInjector<ThirdCheckPwdFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdCheckPwdFragment> {
        }
    }
}
