/*
 * Registers member injection for VerifySystemBasicMainActivity. The module installs the activity's
 * subcomponent and binds that subcomponent's Factory into the class-keyed map of injector
 * factories, which is where the activity's injection request is resolved.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        VerifySysBasicUiModule_VerifySystemBasicMainActivity.VerifySystemBasicMainActivitySubcomponent.class
)
public abstract class VerifySysBasicUiModule_VerifySystemBasicMainActivity {
  private VerifySysBasicUiModule_VerifySystemBasicMainActivity() {}

  /**
   * Each injection request asks this factory for a fresh subcomponent bound to that activity
   * instance.
   */
  @Binds
  @IntoMap
  @ClassKey(VerifySystemBasicMainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySystemBasicMainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface VerifySystemBasicMainActivitySubcomponent
      extends AndroidInjector<VerifySystemBasicMainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerifySystemBasicMainActivity> {}
  }
}
