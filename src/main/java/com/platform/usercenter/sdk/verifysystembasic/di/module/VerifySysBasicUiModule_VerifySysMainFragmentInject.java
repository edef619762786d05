/*
 * Registers member injection for VerifySysMainFragment. The module installs
 * VerifySysMainFragmentSubcomponent and binds its Factory into the class-keyed map of injector
 * factories, so a request for that fragment class finds this factory.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        VerifySysBasicUiModule_VerifySysMainFragmentInject.VerifySysMainFragmentSubcomponent.class
)
public abstract class VerifySysBasicUiModule_VerifySysMainFragmentInject {
  private VerifySysBasicUiModule_VerifySysMainFragmentInject() {}

  @Binds
  @IntoMap
  @ClassKey(VerifySysMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySysMainFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector<VerifySysMainFragment> gives the subcomponent an inject method for
   * the fragment's members. Bindings the subcomponent cannot satisfy itself come from the parent
   * component.
   */
  @Subcomponent
  public interface VerifySysMainFragmentSubcomponent extends AndroidInjector<VerifySysMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VerifySysMainFragment> {}
  }
}
