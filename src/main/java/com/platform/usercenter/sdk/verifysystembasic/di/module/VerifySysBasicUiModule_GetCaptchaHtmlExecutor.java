/*
 * Registers member injection for GetCaptchaExecutor. The module installs
 * GetCaptchaExecutorSubcomponent and binds its Factory into the map of injector factories under
 * the GetCaptchaExecutor class key. A lookup by that class then finds a factory that builds the
 * subcomponent and fills the executor's @Inject members.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.Module;

import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;

import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        VerifySysBasicUiModule_GetCaptchaHtmlExecutor.GetCaptchaExecutorSubcomponent.class
)
public abstract class VerifySysBasicUiModule_GetCaptchaHtmlExecutor {
  private VerifySysBasicUiModule_GetCaptchaHtmlExecutor() {}

  @Binds
  @IntoMap
  @ClassKey(GetCaptchaExecutor.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GetCaptchaExecutorSubcomponent.Factory builder);

  @Subcomponent
  public interface GetCaptchaExecutorSubcomponent extends AndroidInjector<GetCaptchaExecutor> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GetCaptchaExecutor> {}
  }
}
