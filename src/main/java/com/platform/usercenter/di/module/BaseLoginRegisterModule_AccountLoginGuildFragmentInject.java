/*
 * Declares a child component that injects an AccountLoginGuildFragment, plus the map binding that
 * lets the dispatching injector find its Factory under AccountLoginGuildFragment.class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginGuildFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginGuildFragmentInject {
  private BaseLoginRegisterModule_AccountLoginGuildFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginGuildFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginGuildFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginGuildFragmentSubcomponent extends AndroidInjector<AccountLoginGuildFragment> {
    /**
     * Extending AndroidInjector.Factory gives this Factory a create method that takes the fragment
     * itself, so each injection builds a new child component bound to that instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginGuildFragment> {}
  }
}
