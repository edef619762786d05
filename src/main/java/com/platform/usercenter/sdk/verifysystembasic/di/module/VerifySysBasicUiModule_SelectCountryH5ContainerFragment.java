/*
 * Registers member injection for SelectCountryH5ContainerFragment. The module installs the
 * fragment's subcomponent and binds that subcomponent's Factory into the class-keyed map of
 * injector factories, so an injection request for the fragment resolves to this entry.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        VerifySysBasicUiModule_SelectCountryH5ContainerFragment.SelectCountryH5ContainerFragmentSubcomponent.class
)
public abstract class VerifySysBasicUiModule_SelectCountryH5ContainerFragment {
  private VerifySysBasicUiModule_SelectCountryH5ContainerFragment() {}

  /**
   * The ClassKey is matched against the object's exact runtime class, so a subclass of
   * SelectCountryH5ContainerFragment would find no entry here.
   */
  @Binds
  @IntoMap
  @ClassKey(SelectCountryH5ContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectCountryH5ContainerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectCountryH5ContainerFragmentSubcomponent
      extends AndroidInjector<SelectCountryH5ContainerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectCountryH5ContainerFragment> {}
  }
}
