/*
 * Gives ThirdActivity an injector: a subcomponent built per injection whose factory is bound into
 * the map keyed by activity class, which dagger.android consults.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.third.ui.ThirdActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.class)
public abstract class ThirdModule_ThirdActivityInject {
    /**
     * Private, because only the annotations are used.
     */
    private ThirdModule_ThirdActivityInject() {
    }

    /**
     * This binding makes ThirdActivity resolvable in the injector lookup.
     */
    @Binds
    @IntoMap
    @ClassKey(ThirdActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThirdActivitySubcomponent.Factory builder);

    /**
     * Its scoped bindings are not visible to the fragment subcomponents, which are separate.
     */
    @ActivityScope
    @Subcomponent()
    public interface ThirdActivitySubcomponent
            extends AndroidInjector<ThirdActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ThirdActivity> {
        }
    }
}
