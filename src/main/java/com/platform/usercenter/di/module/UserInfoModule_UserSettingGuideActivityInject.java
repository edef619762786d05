/*
 * Registers an injector factory for UserSettingGuideActivity in Dagger's class-keyed multibinding
 * map, so dagger.android can find it by the activity's class and build a subcomponent that fills
 * the activity's @Inject members; the subcomponent lists no modules and takes every binding from
 * its parent component.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.UserSettingGuideActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** UserInfoModule_UserSettingGuideActivity */
@Module(
    subcomponents =
        UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.class)
public abstract class UserInfoModule_UserSettingGuideActivityInject {
  /**
   * Private so the holder is never instantiated; Dagger only reads its abstract declarations.
   */
  private UserInfoModule_UserSettingGuideActivityInject() {}

  /** bind UserSettingGuideActivity */
  @Binds
  @IntoMap
  @ClassKey(UserSettingGuideActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserSettingGuideActivitySubcomponent.Factory builder);

  /** UserSettingGuideActivity subcomponent with factory */
  @Subcomponent
  public interface UserSettingGuideActivitySubcomponent
      extends AndroidInjector<UserSettingGuideActivity> {
    /** UserSettingGuideActivity factory */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingGuideActivity> {}
  }
}
