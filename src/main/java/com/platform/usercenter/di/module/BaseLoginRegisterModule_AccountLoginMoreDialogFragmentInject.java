/*
 * Declares a child component that injects an AccountLoginMoreDialogFragment and adds its Factory
 * to the class-keyed injector map, so this dialog fragment is injected like any other screen.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject {
  private BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(AccountLoginMoreDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginMoreDialogFragmentSubcomponent.Factory builder);

  /**
   * With no modules of its own, this child component depends entirely on its parent's bindings for
   * whatever the dialog fragment requests.
   */
  @Subcomponent
  public interface AccountLoginMoreDialogFragmentSubcomponent extends AndroidInjector<AccountLoginMoreDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginMoreDialogFragment> {}
  }
}
