/*
 * Declares a child component that injects an AccountLoginSecondaryFragment and contributes its
 * Factory to the class-keyed injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject {
  private BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginSecondaryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginSecondaryFragmentSubcomponent.Factory builder);

  /**
   * As an AndroidInjector for this fragment type, the child component's only job is to fill the
   * fragment's injectable members when inject is called on it.
   */
  @Subcomponent
  public interface AccountLoginSecondaryFragmentSubcomponent extends AndroidInjector<AccountLoginSecondaryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginSecondaryFragment> {}
  }
}
