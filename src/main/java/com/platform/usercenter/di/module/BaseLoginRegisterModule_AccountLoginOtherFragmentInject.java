/*
 * Declares a child component that injects an AccountLoginOtherFragment and registers its Factory
 * in the injector map under that class key.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginOtherFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginOtherFragmentInject {
  /**
   * Private because Dagger reads this class only for its annotations and never creates it.
   */
  private BaseLoginRegisterModule_AccountLoginOtherFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginOtherFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginOtherFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginOtherFragmentSubcomponent extends AndroidInjector<AccountLoginOtherFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginOtherFragment> {}
  }
}
