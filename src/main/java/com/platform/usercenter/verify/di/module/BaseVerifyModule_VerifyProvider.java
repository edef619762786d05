/*
 * Registers an injector for VerifyProvider: its subcomponent Factory is bound into the
 * AndroidInjector factory map under VerifyProvider.class, so dagger.android can locate it by class
 * and inject that provider.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.provider.VerifyProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Module to make {@link VerifyProvider} available to the graph. */
@Module(subcomponents = {
        BaseVerifyModule_VerifyProvider.VerifyProviderSubcomponent.class
})
public abstract class BaseVerifyModule_VerifyProvider {

    // A private constructor stops anyone from instantiating or subclassing this abstract module
    // from outside.
    private BaseVerifyModule_VerifyProvider() {}

    @Binds
    @IntoMap
    @ClassKey(VerifyProvider.class)
    abstract dagger.android.AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyProviderSubcomponent.Factory builder);

    @Subcomponent
    public interface VerifyProviderSubcomponent extends dagger.android.AndroidInjector<VerifyProvider> {
        @Subcomponent.Factory
        interface Factory extends dagger.android.AndroidInjector.Factory<VerifyProvider> {}
    }

}
