/*
 * Declares a child component that injects an AccountLoginThirdPartyFragment and binds its Factory
 * into the injector map under that class key. It is the counterpart of
 * accountLoginThirdPartyFragmentInject in BaseLoginRegisterModule.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject {
  private BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginThirdPartyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginThirdPartyFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginThirdPartyFragmentSubcomponent extends AndroidInjector<AccountLoginThirdPartyFragment> {
    /**
     * The Factory's create method takes the fragment as its one argument and binds that instance
     * inside the new child component before its members are filled.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginThirdPartyFragment> {}
  }
}
