/*
 * Factory that obtains ARouter by calling AppModule.provideARouter with a provided context.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideARouterFactory implements Factory<ARouter> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideARouterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppModule_ProvideARouterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideARouterFactory(module, contextProvider);
  }

  // Each invocation repeats ARouter.init inside provideARouter; this class does not cache the
  // instance, and a null instance triggers NullPointerException from the precondition.
  public static ARouter provideARouter(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideARouter(context));
  }

  @Override
  public ARouter get() {
    // The context is resolved anew on each call before delegating.
    return provideARouter(module, contextProvider.get());
  }
}
