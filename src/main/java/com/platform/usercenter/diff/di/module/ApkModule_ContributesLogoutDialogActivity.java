/*
 * Puts a factory for a LogoutDialogActivity subcomponent into the class-keyed map of injector
 * factories. An injector lookup by LogoutDialogActivity.class therefore finds the subcomponent
 * that injects that activity.
 */
package com.platform.usercenter.diff.di.module;

import com.platform.usercenter.diff.logout.LogoutDialogActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent.class)
public abstract class ApkModule_ContributesLogoutDialogActivity {
  private ApkModule_ContributesLogoutDialogActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(LogoutDialogActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogoutDialogActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LogoutDialogActivitySubcomponent extends AndroidInjector<LogoutDialogActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LogoutDialogActivity> {
    }
  }
}
