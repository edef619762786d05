/*
 * Lets AccountSetPasswordFragment receive injected members. A class-keyed map entry leads to this
 * Factory, which builds a subcomponent with no modules, so every dependency must already be bound
 * in the parent component.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.register.AccountSetPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountSetPasswordFragmentInject {
    private BaseLoginRegisterModule_AccountSetPasswordFragmentInject() {
    }

    @Subcomponent
    public interface AccountSetPasswordFragmentSubcomponent extends AndroidInjector<AccountSetPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountSetPasswordFragment> {
        }
    }

    /**
     * Aliases the Factory without a provider method; the key is the exact fragment class, not a
     * supertype.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountSetPasswordFragmentSubcomponent.Factory builder);
}
