/*
 * Makes AccountVerifyCodeLoginFragment injectable. Installing this module adds a subcomponent
 * whose Factory is stored in the injector map under the fragment's class and then used to inject
 * each instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject {
    private BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject() {
    }

    @Subcomponent
    public interface AccountVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<AccountVerifyCodeLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountVerifyCodeLoginFragment> {
        }
    }

    /**
     * Without this entry, injecting the fragment finds no factory for its class and fails at
     * runtime rather than at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountVerifyCodeLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountVerifyCodeLoginFragmentSubcomponent.Factory builder);
}
