/*
 * Registers an injector factory for UserSettingFragment in Dagger's class-keyed multibinding map,
 * so dagger.android can look up the fragment's class and build a subcomponent that fills its
 * @Inject members; the subcomponent lists no modules and takes every binding from its parent
 * component.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.UserSettingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** UserInfoModule_userSettingFragment */
@Module(
    subcomponents = UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.class)
public abstract class UserInfoModule_UserSettingFragmentInject {
  /**
   * Private so the holder is never instantiated; Dagger only reads its abstract declarations.
   */
  private UserInfoModule_UserSettingFragmentInject() {}

  /** bind UserSettingFragment injector factory */
  @Binds
  @IntoMap
  @ClassKey(UserSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserSettingFragmentSubcomponent.Factory builder);

  /** UserSettingFragment subcomponent with factory */
  @Subcomponent
  public interface UserSettingFragmentSubcomponent
      extends AndroidInjector<UserSettingFragment> {
    /** UserSettingFragment factory */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingFragment> {}
  }
}
