/*
 * Registers AccountSetPdBirthdayFragment for members injection by binding its subcomponent's
 * factory into the class-keyed map of injector factories. The dispatching injector uses that entry
 * to create a subcomponent for each injected instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.class})
public abstract class BaseOneKeyModule_NewAccountSetPdBirthdayFragment {
    private BaseOneKeyModule_NewAccountSetPdBirthdayFragment() {
    }

    // @IntoMap with @ClassKey contributes one entry, and a second entry for the same class
    // anywhere in the graph fails the build.
    @Binds
    @ClassKey(AccountSetPdBirthdayFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountSetPdBirthdayFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface AccountSetPdBirthdayFragmentSubcomponent extends AndroidInjector<AccountSetPdBirthdayFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<AccountSetPdBirthdayFragment> {
        }
    }
}
