/*
 * Declares a child component that injects an AccountContainerFragment and registers its Factory in
 * the class-keyed injector map; this is how the matching entry in BaseLoginRegisterModule takes
 * effect.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountContainerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountContainerFragmentInject {
  private BaseLoginRegisterModule_AccountContainerFragmentInject() {}

  /**
   * Makes the Factory the map value for AccountContainerFragment.class; a second entry under the
   * same key anywhere in the graph would be a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountContainerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountContainerFragmentSubcomponent extends AndroidInjector<AccountContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountContainerFragment> {}
  }
}
