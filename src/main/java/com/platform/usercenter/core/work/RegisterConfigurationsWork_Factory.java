/*
 * Dagger factory for RegisterConfigurationsWork. get() resolves the Context and ConfigApi
 * providers at call time and delegates to newInstance, so each get() yields a separate instance
 * with its own references.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RegisterConfigurationsWork_Factory implements Factory<RegisterConfigurationsWork> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigApi> apiProvider;

  public RegisterConfigurationsWork_Factory(Provider<Context> contextProvider,
      Provider<ConfigApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RegisterConfigurationsWork get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  /**
   * Only stores the two providers; nothing is resolved until get() is called.
   */
  public static RegisterConfigurationsWork_Factory create(Provider<Context> contextProvider,
      Provider<ConfigApi> apiProvider) {
    return new RegisterConfigurationsWork_Factory(contextProvider, apiProvider);
  }

  public static RegisterConfigurationsWork newInstance(Context context, ConfigApi configApi) {
    return new RegisterConfigurationsWork(context, configApi);
  }
}
