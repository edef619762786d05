/*
 * Declares a child component that injects an AccountLoginSetPwdFragment and registers its Factory
 * under AccountLoginSetPwdFragment.class in the injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject {
  private BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject() {}

  /**
   * A lookup succeeds only for this exact class; a fragment class missing from the map cannot be
   * injected through it.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountLoginSetPwdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginSetPwdFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginSetPwdFragmentSubcomponent extends AndroidInjector<AccountLoginSetPwdFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginSetPwdFragment> {}
  }
}
