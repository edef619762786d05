/*
 * Wires AccountPrivacyHelpFragment into dagger.android, spelling out what
 * accountPrivacyHelpFragmentInject declares in BaseOneKeyModule: a subcomponent whose Factory is
 * placed in the injector map under the fragment's class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_AccountPrivacyHelpFragmentInject {
    private BaseOneKeyModule_AccountPrivacyHelpFragmentInject() {
    }

    @Subcomponent
    public interface AccountPrivacyHelpFragmentSubcomponent extends AndroidInjector<AccountPrivacyHelpFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountPrivacyHelpFragment> {
        }
    }

    /**
     * The map key is the exact class, so an instance of a subclass finds no factory through this
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountPrivacyHelpFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountPrivacyHelpFragmentSubcomponent.Factory builder);
}
