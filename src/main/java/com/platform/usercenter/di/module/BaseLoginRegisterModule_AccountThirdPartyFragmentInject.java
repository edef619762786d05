/*
 * Connects AccountThirdPartyFragment to dagger.android injection. It lists a subcomponent and adds
 * that subcomponent's Factory to the class-keyed injector map of whichever component installs this
 * module.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.third.AccountThirdPartyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountThirdPartyFragmentInject {
    private BaseLoginRegisterModule_AccountThirdPartyFragmentInject() {
    }

    /**
     * Lists no modules, so the fragment's injected members resolve only against parent bindings,
     * and a missing one fails the component build.
     */
    @Subcomponent
    public interface AccountThirdPartyFragmentSubcomponent extends AndroidInjector<AccountThirdPartyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountThirdPartyFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AccountThirdPartyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountThirdPartyFragmentSubcomponent.Factory builder);
}
