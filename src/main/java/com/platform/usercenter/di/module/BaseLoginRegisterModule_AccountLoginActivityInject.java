/*
 * Declares a child component that injects an AccountLoginActivity and registers its Factory in the
 * class-keyed injector map, the same map the fragment entries use.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.AccountLoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.class
)
public abstract class BaseLoginRegisterModule_AccountLoginActivityInject {
  private BaseLoginRegisterModule_AccountLoginActivityInject() {}

  /**
   * The key is exactly AccountLoginActivity.class, so injecting a subclass instance would not find
   * this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountLoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountLoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AccountLoginActivitySubcomponent extends AndroidInjector<AccountLoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountLoginActivity> {}
  }
}
