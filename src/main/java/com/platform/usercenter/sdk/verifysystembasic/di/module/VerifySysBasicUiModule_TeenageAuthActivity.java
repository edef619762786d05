/*
 * Registers member injection for TeenageAuthActivity. The module installs
 * TeenageAuthActivitySubcomponent and places its Factory in the class-keyed injector map, so
 * injecting the activity builds that subcomponent and fills the activity's fields.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = VerifySysBasicUiModule_TeenageAuthActivity.TeenageAuthActivitySubcomponent.class
)
public abstract class VerifySysBasicUiModule_TeenageAuthActivity {
  private VerifySysBasicUiModule_TeenageAuthActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TeenageAuthActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeenageAuthActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface TeenageAuthActivitySubcomponent extends AndroidInjector<TeenageAuthActivity> {
    /**
     * Subcomponent.Factory gives the parent a way to create this subcomponent; its create takes
     * the activity instance and returns the injector for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeenageAuthActivity> {}
  }
}
