/*
 * Registers member injection for TeenageFragment. The module installs TeenageFragmentSubcomponent
 * and binds its Factory into the class-keyed injector map, so a request for that fragment class
 * builds the subcomponent that injects it.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = VerifySysBasicUiModule_TeenageFragment.TeenageFragmentSubcomponent.class
)
public abstract class VerifySysBasicUiModule_TeenageFragment {
  /**
   * The private constructor keeps the module from being built; it is used only through its
   * annotations.
   */
  private VerifySysBasicUiModule_TeenageFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TeenageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeenageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TeenageFragmentSubcomponent extends AndroidInjector<TeenageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeenageFragment> {}
  }
}
