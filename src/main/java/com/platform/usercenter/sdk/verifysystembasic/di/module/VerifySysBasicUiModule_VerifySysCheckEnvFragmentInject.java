/*
 * Registers member injection for VerifySysCheckEnvFragment. The module installs the fragment's
 * subcomponent and puts its Factory into the class-keyed map of injector factories, so injecting
 * the fragment resolves through this entry.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysCheckEnvFragment;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject.VerifySysCheckEnvFragmentSubcomponent.class
)
public abstract class VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject {
  private VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject() {}

  /**
   * The wildcard value type lets factories for unrelated target classes share one map. Two entries
   * with the same class key would make the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(VerifySysCheckEnvFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySysCheckEnvFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VerifySysCheckEnvFragmentSubcomponent
      extends AndroidInjector<VerifySysCheckEnvFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerifySysCheckEnvFragment> {}
  }
}
