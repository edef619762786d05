/*
 * Declares a child component that injects an AccountCustomerServiceFragment and places its Factory
 * in the class-keyed injector map. The class name has no Inject suffix because the method it
 * stands for in BaseLoginRegisterModule has none.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.AccountCustomerServiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountCustomerServiceFragment {
  private BaseLoginRegisterModule_AccountCustomerServiceFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AccountCustomerServiceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountCustomerServiceFragmentSubcomponent.Factory builder);

  /**
   * Has no modules of its own, so it can only give the fragment bindings that its parent component
   * reaches.
   */
  @Subcomponent
  public interface AccountCustomerServiceFragmentSubcomponent extends AndroidInjector<AccountCustomerServiceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountCustomerServiceFragment> {}
  }
}
