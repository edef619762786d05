/*
 * Declares a child component that injects an AccountLoginPasswordFragment and maps
 * AccountLoginPasswordFragment.class to its Factory in the injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginPasswordFragmentInject {
  private BaseLoginRegisterModule_AccountLoginPasswordFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginPasswordFragmentSubcomponent extends AndroidInjector<AccountLoginPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginPasswordFragment> {}
  }
}
