/*
 * Wires AccountLoginWhatsFragment into dagger.android. Its Factory builds one subcomponent for
 * each fragment instance, and that subcomponent injects the instance using only bindings from the
 * parent component that installs this module.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginWhatsFragmentInject {
    private BaseLoginRegisterModule_AccountLoginWhatsFragmentInject() {
    }

    @Subcomponent
    public interface AccountLoginWhatsFragmentSubcomponent extends AndroidInjector<AccountLoginWhatsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginWhatsFragment> {
        }
    }

    /**
     * Publishes the Factory under the fragment's class key. Lookup uses the exact runtime class,
     * so a subclass needs its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginWhatsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginWhatsFragmentSubcomponent.Factory builder);
}
