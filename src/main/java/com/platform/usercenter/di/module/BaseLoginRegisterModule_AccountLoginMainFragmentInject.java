/*
 * Declares a child component that injects an AccountLoginMainFragment and binds its Factory into
 * the injector map under AccountLoginMainFragment.class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginMainFragmentInject {
  private BaseLoginRegisterModule_AccountLoginMainFragmentInject() {}

  /**
   * Needs no body because the Factory passed in serves directly as the map value, which is also
   * why the class's constructor can stay private.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountLoginMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginMainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginMainFragmentSubcomponent extends AndroidInjector<AccountLoginMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginMainFragment> {}
  }
}
