/*
 * Registers an injector for VerifyMainActivity: the subcomponent's Factory is bound into the
 * class-keyed map of AndroidInjector factories, so dagger.android's dispatching injection can find
 * it by the activity's class and create a subcomponent that injects that activity.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.ui.VerifyMainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module to make {@link VerifyMainActivity} available to the graph. */
@Module(
    subcomponents = {
        BaseVerifyModule_VerifyActivityInject.VerifyMainActivitySubcomponent.class
    }
)
public abstract class BaseVerifyModule_VerifyActivityInject {
    // A private constructor keeps this abstract module from being instantiated or subclassed from
    // outside.
    private BaseVerifyModule_VerifyActivityInject() {}

    @Binds
    @IntoMap
    @ClassKey(VerifyMainActivity.class)
    abstract dagger.android.AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyMainActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface VerifyMainActivitySubcomponent
            extends dagger.android.AndroidInjector<VerifyMainActivity> {
        @Subcomponent.Factory
        public interface Factory
                extends dagger.android.AndroidInjector.Factory<VerifyMainActivity> {}
    }
}
